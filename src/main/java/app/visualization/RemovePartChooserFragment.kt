/*
 * Removes the fragment tagged PartChooserFragmentTag, if present, in a backward animated
 * transaction committed synchronously; with no such fragment nothing happens.
 */
package app.visualization

import androidx.fragment.app.FragmentManager

object RemovePartChooserFragment : ((VisualizationView, FragmentManager) -> Unit) {
    override fun invoke(view: VisualizationView, manager: FragmentManager) {
        manager.findFragmentByTag("PartChooserFragmentTag")?.let {
            view.createAnimatedTransaction(manager, forward = false).remove(it).commitNow()
        }
    }
}
