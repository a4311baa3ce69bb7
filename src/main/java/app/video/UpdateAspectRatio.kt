/*
 * Sets the frame's aspect ratio from the video size.
 */
package app.video

import androidx.media3.common.VideoSize

internal class UpdateAspectRatio(
    private val size: VideoSize
) : Function1<VideoViewHolder, Unit> {
    override fun invoke(viewHolder: VideoViewHolder) {
        viewHolder.frameLayout.setAspectRatio(
            if (size.height == 0)
                1.0F
            else
                size.width * size.pixelWidthHeightRatio / size.height.toFloat()
        )
    }
}
