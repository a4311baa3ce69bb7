/*
 * Asks the player to run a fragment operation that removes the player fragment itself.
 */
package app.video

import com.talrerel.osmose.android.util.videoplayer.VideoPlayer

internal class DetachVideoPlayer(
    private val player: VideoPlayer
) : Function0<Unit> {
    override fun invoke() {
        player.activityFragmentOperation(operation = RemoveVideoFragment(player))
    }
}
