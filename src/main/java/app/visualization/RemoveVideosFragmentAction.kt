/*
 * Removes the videos fragment found by tag with a backward animated transaction, committed
 * synchronously; does nothing when absent.
 */
package app.visualization

import androidx.fragment.app.FragmentManager

internal object RemoveVideosFragmentAction : Function2<VisualizationView, FragmentManager, Unit> {
    override fun invoke(mainView: VisualizationView, fm: FragmentManager) {
        val videos = fm.findFragmentByTag("tool_videos_fragment_tag")
        if (videos != null) {
            mainView.createAnimatedTransaction(fm, forward = false).remove(videos).commitNow()
        }
    }
}
