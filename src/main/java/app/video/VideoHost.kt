package app.video

import androidx.media3.common.Player
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer

/**
 * What shows a video player (an activity or a fragment): told when the player is created, ready,
 * done with the video and released.
 */
interface VideoHost {
    /** Extra listener given the player's events, if any. */
    val mediaCallbacks: Player.Listener?
        get() = null

    fun onPlayerCreated(videoPlayer: VideoPlayer) {}

    fun onPlayerReady(videoPlayer: VideoPlayer) {}

    fun onPlayerReleased(videoPlayer: VideoPlayer) {}

    /** The video played to its end; by default the video is closed. */
    fun onVideoCompleted() {
        closeVideo()
    }

    fun closeVideo() {}
}
