/*
 * Looks up the aspect-ratio frame layout by its resource id inside the holder's container view.
 */
package app.video

import androidx.media3.ui.AspectRatioFrameLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class FindFrameLayout(
    private val owner: VideoViewHolder
) : Function0<AspectRatioFrameLayout> {
    override fun invoke(): AspectRatioFrameLayout =
        owner.containerView.findViewById(
            R.id.video_fragment_frame,
        )
}
