package app.visualization

import app.cart.RecapStyle
import app.configurator4.ConfiguratorPresenter
import app.toolbox.ToolboxType
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

/**
 * Shows on each configurator screen the tool of the toolbox that was opened ([next]), and takes
 * away the one of the toolbox that was closed ([previous]): the recap of the project or of the cart,
 * the videos of the furniture selected, the catalog to replace it from.
 */
class ToolboxViewSwitch(private val previous: ToolboxType, private val next: ToolboxType) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        for (screen in presenter.listeners.uiListeners) {
            val fragment = screen as? VisualizationMainFragment ?: continue
            if (previous == ToolboxType.RECAP || previous == ToolboxType.RECAP_CART) {
                VisualizationMainFragment.runAction(fragment, RemoveRecapTool)
            }
            if (previous == ToolboxType.VIDEOS) VisualizationMainFragment.runAction(fragment, RemoveVideosFragmentAction)
            if (previous == ToolboxType.CATALOG_REPLACE) VisualizationMainFragment.runAction(fragment, RemoveMultiCatalogFragment)
            when (next) {
                ToolboxType.RECAP -> VisualizationMainFragment.runAction(fragment, AddRecapToolFragment(RecapStyle.ALL))
                ToolboxType.RECAP_CART -> VisualizationMainFragment.runAction(fragment, AddRecapToolFragment(RecapStyle.CART))
                // The videos of the furniture selected.
                ToolboxType.VIDEOS -> presenter.projectStateStore.configurationSelection.singleConfiguration
                    ?.let { VisualizationMainFragment.runAction(fragment, ToolVideosFragmentOperation(it)) }
                // The catalog of the selected furniture's collection, to replace it with another.
                ToolboxType.CATALOG_REPLACE -> presenter.projectStateStore.configurationSelection.singleConfiguration
                    ?.let { VisualizationMainFragment.runAction(fragment, ReplaceConfigurationFragment(it)) }
                else -> {}
            }
        }
    }
}

/** Removes the recap tool that AddRecapToolFragment put in the toolbox's container, if it is there. */
internal object RemoveRecapTool : (VisualizationView, androidx.fragment.app.FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, fragmentManager: androidx.fragment.app.FragmentManager) {
        val tool = fragmentManager.findFragmentByTag("tooladdtocart_fragment_tag") ?: return
        fragmentManager.beginTransaction().remove(tool).commitNow()
    }
}
