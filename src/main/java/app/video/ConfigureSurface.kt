/*
 * Registers the player as a callback on the holder's surface and gives it playback controls bound
 * to the holder's container view.
 */
package app.video

import com.talrerel.osmose.android.util.videoplayer.VideoPlayer

internal class ConfigureSurface(
    private val player: VideoPlayer
) : Function1<VideoViewHolder, Unit> {
    override fun invoke(viewHolder: VideoViewHolder) {
        val holder = viewHolder.surfaceView.holder.apply {
            addCallback(player)
        }
        player.controls = PlaybackControls(
            frameLayout = viewHolder.containerView,
            owner = player,
        )
    }
}
