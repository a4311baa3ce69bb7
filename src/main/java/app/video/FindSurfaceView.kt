/*
 * Looks up the video surface view by its resource id inside the holder's container view.
 */
package app.video

import android.view.SurfaceView
import com.talrerel.osmose.android.monsieurmeuble.R

internal class FindSurfaceView(
    private val owner: VideoViewHolder
) : Function0<SurfaceView> {
    override fun invoke(): SurfaceView =
        owner.containerView.findViewById(
            R.id.video_fragment_surface_view,
        )
}
