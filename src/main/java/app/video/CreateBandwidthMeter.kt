/*
 * Builds a default bandwidth meter from the player's context; requireContext needs the player
 * fragment to be attached when this runs.
 */
package app.video

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer

internal class CreateBandwidthMeter(
    private val player: VideoPlayer
) : Function0<DefaultBandwidthMeter> {
    override fun invoke(): DefaultBandwidthMeter =
        DefaultBandwidthMeter.Builder(player.requireContext()).build()
}
