package app.visualization

import app.cart.RecapStyle
import app.configurator.CatalogViewMode
import app.configurator4.ConfiguratorPresenter
import app.toolbox.ToolboxType
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.server.PointOfInformation

/**
 * Shows on each configurator screen the tool of the toolbox that was opened ([next]), and takes
 * away the one of the toolbox that was closed ([previous]): the recap of the project or of the cart,
 * the videos of the furniture selected, the catalog to replace it from or to add one, its datasheet,
 * the part chooser of the configuration request, the details of the point of information tapped.
 */
class ToolboxViewSwitch(private val previous: ToolboxType, private val next: ToolboxType) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        for (screen in presenter.listeners.uiListeners) {
            val fragment = screen as? VisualizationMainFragment ?: continue
            if (previous == ToolboxType.RECAP || previous == ToolboxType.RECAP_CART) {
                VisualizationMainFragment.runAction(fragment, RemoveRecapTool)
            }
            if (previous == ToolboxType.VIDEOS) VisualizationMainFragment.runAction(fragment, RemoveVideosFragmentAction)
            if (previous == ToolboxType.CATALOG_REPLACE || previous == ToolboxType.CATALOG || previous == ToolboxType.DATASHEET) VisualizationMainFragment.runAction(fragment, RemoveMultiCatalogFragment)
            if (previous == ToolboxType.CONFIGURATION && next != previous) VisualizationMainFragment.runAction(fragment, RemovePartChooserFragment)
            if (previous == ToolboxType.POII && next != previous) VisualizationMainFragment.runAction(fragment, HidePointOfInformation)
            when (next) {
                // The part chooser of the toolbox's request (shades, accessories or themes).
                ToolboxType.CONFIGURATION -> presenter.toolboxController.currentRequest
                    ?.let { VisualizationMainFragment.runAction(fragment, OpenPartChooser(it)) }
                // The catalog to add a furniture from.
                ToolboxType.CATALOG -> VisualizationMainFragment.runAction(fragment, AddCatalogTool)
                ToolboxType.RECAP -> VisualizationMainFragment.runAction(fragment, AddRecapToolFragment(RecapStyle.ALL))
                ToolboxType.RECAP_CART -> VisualizationMainFragment.runAction(fragment, AddRecapToolFragment(RecapStyle.CART))
                // The videos of the furniture selected.
                ToolboxType.VIDEOS -> presenter.projectStateStore.configurationSelection.singleConfiguration
                    ?.let { VisualizationMainFragment.runAction(fragment, ToolVideosFragmentOperation(it)) }
                // The catalog of the selected furniture's collection, to replace it with another.
                ToolboxType.CATALOG_REPLACE -> presenter.projectStateStore.configurationSelection.singleConfiguration
                    ?.let { VisualizationMainFragment.runAction(fragment, ReplaceConfigurationFragment(it)) }
                // The datasheet of the selected furniture.
                ToolboxType.DATASHEET -> presenter.projectStateStore.configurationSelection.singleConfiguration
                    ?.let { VisualizationMainFragment.runAction(fragment, AddCatalogDatasheetFragment(it)) }
                // The popup of the point of information tapped in the scene.
                ToolboxType.POII -> (presenter.toolboxController.pointOfInformation as? PointOfInformation)
                    ?.let { VisualizationMainFragment.runAction(fragment, PointOfInformationFragmentOperation(fragment, it)) }
                else -> {}
            }
        }
    }
}

/** Hides the popup of the point of information that PointOfInformationFragmentOperation showed. */
internal object HidePointOfInformation : (VisualizationView, androidx.fragment.app.FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, fragmentManager: androidx.fragment.app.FragmentManager) {
        view.getViewModel().animateHide(app.ui5.ScrollMode.ANIMATE)
    }
}

/** Removes the recap tool that AddRecapToolFragment put in the toolbox's container, if it is there. */
internal object RemoveRecapTool : (VisualizationView, androidx.fragment.app.FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, fragmentManager: androidx.fragment.app.FragmentManager) {
        val tool = fragmentManager.findFragmentByTag("tooladdtocart_fragment_tag") ?: return
        fragmentManager.beginTransaction().remove(tool).commitNow()
    }
}

/** Opens the catalog tabs in the right container, on the catalog the app opens from a menu, to add a furniture from. */
internal object AddCatalogTool : (VisualizationView, androidx.fragment.app.FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, fragmentManager: androidx.fragment.app.FragmentManager) {
        val catalog = MultiCatalogFragment.newInstance(CatalogViewMode.MULTI_CATALOG_IN_VISUALIZATION, CatalogItem.getCatalogItem(view.context))
        view.createAnimatedTransaction(fragmentManager, false)
            .add(R.id.visualization_toolbox_right_container, catalog, "MultiCatalogFragmentTag")
            .commitNow()
    }
}
