/*
 * Shows a video player in the recap row's video container. This happens only when the video has a
 * path or URL and the video tool is idle; otherwise the call does nothing.
 */
package app.visualization

import com.talrerel.osmose.android.activities.fragments.visualization.ToolVideos
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer
import com.talrerel.osmose.core.model.objects.server.Video

class VideoPlaybackAction(
    private val video: Video,
    private val toolVideos: ToolVideos,
) : (RecapViewHolder) -> Unit {
    override fun invoke(viewHolder: RecapViewHolder) {
        val videoUrl = video.videoPathOrUrl()
        if (videoUrl != null) run perform@{
            // return@perform leaves only the run block, which skips playback while the tool is not
            // idle.
            if (!toolVideos.isIdle) return@perform
            with(toolVideos) {
                // The tool is marked as preparing before the player is shown through its child
                // fragment manager.
                setPreparing(true)
                VideoPlayer.showVideoFragment(
                    childFragmentManager,
                    viewHolder.videosContainer.value,
                    videoUrl,
                    true,
                )
            }
        }
    }
}
