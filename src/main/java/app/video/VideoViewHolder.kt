package app.video

import android.view.SurfaceView
import android.view.View
import androidx.media3.ui.AspectRatioFrameLayout
import app.ui3.ConfiguratorMenu

/** The views of a video player: the frame keeping the video's ratio and its surface. */
class VideoViewHolder(root: View) : ConfiguratorMenu(root) {
    val surfaceView: SurfaceView by lazy(FindSurfaceView(this))
    val frameLayout: AspectRatioFrameLayout by lazy(FindFrameLayout(this))
}
