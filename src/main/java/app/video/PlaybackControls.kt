package app.video

import android.view.View
import androidx.media3.common.Player
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer

/**
 * The playback state a player's controls act on: seeking (the player pauses while the user drags
 * the position) and the release of the video cache with the player.
 */
class PlaybackControls(
    val frameLayout: View,
    val owner: VideoPlayer,
) {
    private var seeking = false
    private var resumeAfterSeek = false

    fun releaseCache() {
        owner.videoCache?.release()
    }

    companion object {
        @JvmStatic
        fun getPlayer(controls: PlaybackControls): Player? = controls.owner.player

        @JvmStatic
        fun setSeeking(controls: PlaybackControls, seeking: Boolean) {
            val player = controls.owner.player
            if (seeking && !controls.seeking && player != null) {
                controls.resumeAfterSeek = player.playWhenReady
                player.pause()
            }
            controls.seeking = seeking
        }

        /** The user let go of the position: playback goes on if it was playing. */
        @JvmStatic
        fun commitSeek(controls: PlaybackControls) {
            if (controls.resumeAfterSeek) {
                controls.owner.player?.play()
            }
            controls.resumeAfterSeek = false
        }
    }
}
