package com.talrerel.osmose.android.activities.fragments.catalog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.catalog.CatalogTab
import app.catalog.CatalogTabPresenter
import app.catalog.ui.CatalogArgumentsRestorer
import app.catalog.ui.CatalogNavigationHolder
import app.catalog.ui.ControllerViewBinder
import app.catalog.ui.ListenerRemover
import app.catalog.ui.MultiCatalogFactory
import app.catalog.ui.TabSelectionAction
import app.catalog.ui.UiThreadStateApplier
import app.configurator.CatalogViewMode
import app.ui2.CatalogTabController
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

/**
 * The catalog of the 3D view, in tabs: the catalog, the collection of the selected furniture and
 * the bookmarks, each shown by its own catalog screen in the container, chosen with the buttons
 * under it. The tabs and the current one live in the screen's CatalogTabController.
 */
class MultiCatalogFragment : BaseFragment<CatalogNavigationHolder>(), CatalogTabPresenter {

    /** The tabs controller of the screen, set while attached. */
    internal var tabController: CatalogTabController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        tabController = ((controller as BaseActivity).getController(targetedController!!) as CatalogTabController?)
            ?.also { CatalogArgumentsRestorer(this).invoke(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateView(inflater, container, savedInstanceState, R.layout.fragment_multi_catalog)
        tabController?.let { tabs ->
            runWhenReady { holder -> ControllerViewBinder(view, this).invoke(holder, tabs) }
        }
        updateTabVisibility(false)
        return view
    }

    override fun createViewContent(root: View): CatalogNavigationHolder =
        CatalogNavigationHolder(root, tabController?.bottomDisplay ?: false)

    override fun onDetach() {
        tabController?.let { ListenerRemover(this).invoke(it) }
        tabController = null
        super.onDetach()
    }

    /** A tab button was tapped: that tab becomes the current one. */
    fun onTabClicked(tab: CatalogTab) {
        tabController?.let { TabSelectionAction(tab).invoke(it) }
    }

    /** The tab was added or removed: its button shows only while the controller offers it. */
    override fun updateAvailableTabs(tab: CatalogTab) {
        val offered = tabController?.selectedTabs?.contains(tab) ?: false
        runWhenReady { holder -> holder.buttonsByTab[tab]?.visibility = if (offered) View.VISIBLE else View.GONE }
    }

    /**
     * Shows the current tab: its button selected, its catalog screen in the container (sliding
     * in when [animate]); with a single tab the buttons are hidden.
     */
    override fun updateTabVisibility(animate: Boolean) {
        val tabs = tabController ?: return
        val tab = tabs.currentTab
        runWhenReady { holder ->
            holder.buttonsByTab.forEach { (each, button) -> button.isSelected = each == tab }
            holder.findViewById<View>(R.id.multi_catalog_buttons_container).visibility =
                if (tabs.selectedTabs.size > 1) View.VISIBLE else View.GONE
        }
        val item: CatalogItem = when (tab) {
            CatalogTab.CATALOG -> tabs.catalogItem
            CatalogTab.COLLECTION -> tabs.collectionItem
            CatalogTab.BOOKMARKS -> tabs.bookmarksItem
            null -> null
        } ?: return
        if (!isAdded) return
        val transaction = childFragmentManager.beginTransaction()
        if (animate) transaction.setCustomAnimations(tabs.tabAnimations.first, tabs.tabAnimations.second)
        transaction.replace(R.id.multi_catalog_container, CatalogFragment.newInstance(0, catalogModeOf(tab!!), false, item), tab.name)
            .commit()
    }

    /** Shows or hides the title bar, titled with the key of what the catalog was opened for. */
    fun showHeader(show: Boolean, key: String?) {
        runWhenReady { holder ->
            holder.navigationView.root.visibility = if (show) View.VISIBLE else View.GONE
            UiThreadStateApplier(show, key ?: "").invoke(holder)
        }
    }

    /** The view mode of the catalog screen of a tab, from the mode of this screen. */
    private fun catalogModeOf(tab: CatalogTab): CatalogViewMode = when (targetedController) {
        CatalogViewMode.MULTI_CATALOG_DATASHEET_IN_VISUALIZATION -> CatalogViewMode.CATALOG_DATASHEET_IN_VISUALIZATION
        CatalogViewMode.MULTI_CATALOG_REPLACEMENT_IN_VISUALIZATION -> CatalogViewMode.CATALOG_REPLACEMENT_IN_VISUALIZATION
        else -> when (tab) {
            CatalogTab.CATALOG -> CatalogViewMode.CATALOG_IN_VISUALIZATION
            CatalogTab.COLLECTION -> CatalogViewMode.COLLECTION_IN_VISUALIZATION
            CatalogTab.BOOKMARKS -> CatalogViewMode.BOOKMARKS_IN_VISUALIZATION
        }
    }

    companion object {
        /** The catalog tabs of that screen, with the items of the catalog, collection and bookmarks tabs. */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            targetController: CatalogViewMode,
            catalogItem: CatalogItem? = null,
            collectionItem: CatalogItem? = null,
            bookmarksItem: CatalogItem? = null,
        ): MultiCatalogFragment = MultiCatalogFactory.newInstance(targetController, catalogItem, collectionItem, bookmarksItem)

        /** The catalog tabs opened on one item: a collection to replace a furniture from. */
        @JvmStatic
        fun create(targetController: CatalogViewMode, item: CatalogItem): MultiCatalogFragment =
            MultiCatalogFactory.newInstance(targetController, collectionItem = item)
    }
}
