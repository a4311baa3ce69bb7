/*
 * Commits a transaction on the given manager that removes the player fragment; commit is
 * asynchronous, so the removal happens afterwards.
 */
package app.video

import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer

internal class RemoveVideoFragment(
    private val player: VideoPlayer
) : Function2<VideoViewHolder, FragmentManager, Unit> {
    override fun invoke(viewHolder: VideoViewHolder, manager: FragmentManager) {
        manager.beginTransaction().remove(player).commit()
    }
}
