/*
 * Resets the visualization view's occultation image to null when invoked.
 */
package app.visualization

import androidx.fragment.app.FragmentManager

object ResetChildFragment : ((VisualizationView, FragmentManager) -> Unit) {
    override fun invoke(view: VisualizationView, manager: FragmentManager) = view.run { setOccultationImage(null) }
}
