/*
 * Points the ExoPlayer at the holder's surface view and sets play-when-ready, so playback starts
 * once media is ready.
 */
package app.video

import androidx.media3.exoplayer.ExoPlayer

internal class AttachVideoSurface(
    private val player: ExoPlayer
) : Function1<VideoViewHolder, Unit> {
    override fun invoke(viewHolder: VideoViewHolder) {
        val surfaceView = viewHolder.surfaceView
        player.setVideoSurfaceView(surfaceView)
        player.playWhenReady = true
    }
}
