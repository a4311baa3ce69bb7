/*
 * Takes out the fragment tagged MultiCatalogFragmentTag, when present, using a backward animated
 * transaction that commits synchronously; otherwise a no-op.
 */
package app.visualization

import androidx.fragment.app.FragmentManager

object RemoveMultiCatalogFragment : ((VisualizationView, FragmentManager) -> Unit) {
    override fun invoke(view: VisualizationView, manager: FragmentManager) {
        manager.findFragmentByTag("MultiCatalogFragmentTag")?.let {
            view.createAnimatedTransaction(manager, forward = false).remove(it).commitNow()
        }
    }
}
