/*
 * Reveals the surface view once the player reaches the ready state; it never hides it, so other
 * states leave visibility unchanged.
 */
package app.video

import android.view.View
import androidx.media3.common.Player

internal class UpdateSurfaceVisibility(
    private val targetState: Int
) : Function1<VideoViewHolder, Unit> {
    override fun invoke(viewHolder: VideoViewHolder) {
        val surfaceView = viewHolder.surfaceView
        if (surfaceView.visibility != View.VISIBLE && targetState == Player.STATE_READY) {
            surfaceView.visibility = View.VISIBLE
        }
    }
}
