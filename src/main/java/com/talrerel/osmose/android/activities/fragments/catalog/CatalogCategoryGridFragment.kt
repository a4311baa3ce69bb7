/*
 * Shows a catalog item's categories as a grid, driven by the hosting activity's catalog
 * controller. onAttach fetches that controller. onCreate reads the CatalogItem from the arguments
 * and builds the adapter, choosing its style, display mode and photo fit from the item and the
 * controller. onCreateView binds the layout and queues grid setup, and each time the adapter
 * reports data the adapter setup is queued again through runWhenReady. columnCount dereferences
 * the controller with !!, so it can only be read between onAttach and onDetach.
 */
package com.talrerel.osmose.android.activities.fragments.catalog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.OnItemsAvailableListener
import callbacks.CatalogCallbacks
import app.catalog.navigation.CatalogListType
import app.catalog.navigation.CatalogSection
import app.catalog.ui.CatalogCategoryGridAdapterSetup
import app.catalog.ui.CatalogCategoryGridSetup
import app.catalog.ui.CatalogRecyclerHolder
import app.catalog.ui.CatalogRecyclerRelease
import app.message.ErrorCategoryContext
import app.message.ErrorMapper
import app.navigation.drawer.BundleArgs
import app.screenprefs.ScreenPreferences
import app.ui2.CatalogParametricController
import app.ui2.CatalogTabController
import app.ui5.PhotoStyles
import app.util2.PhotoFitStyle
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.AppVariantCompanion
import com.talrerel.osmose.android.adapters.CategoryItemStyle
import com.talrerel.osmose.android.adapters.ItemDisplayMode
import app.catalog.CatalogDisplayMode
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import app.core.AppComponents
import navigation.NavigationScreen
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections

/**
 * The fragment also listens to its own adapter (registered in onCreate), so data arriving in the
 * adapter leads back to onItemsAvailable.
 */
class CatalogCategoryGridFragment : BaseFragment<CatalogRecyclerHolder>(), CatalogCallbacks, OnItemsAvailableListener {
    /**
     * Filled from the arguments in onCreate; onCreate, onPostLayout, showLoadError and columnCount
     * dereference it with !!, so a CATALOG_ITEM_KEY argument is required.
     */
    internal var catalogItem: CatalogItem? = null
    internal lateinit var adapter: AppVariantCompanion

    /**
     * Catalog controller of the hosting activity.
     */
    private var catalogController: CatalogParametricController? = null


    /**
     * Whether the category failed to load and the error must be shown on start.
     */
    private var pendingReload = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Picks the activity's controller named by targetedController; the cast throws
        // ClassCastException if it is not a CatalogParametricController.
        catalogController = (controller!! as BaseActivity).getController(targetedController!!) as CatalogParametricController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The asset name list is cached in the companion, so it is read once per process and
        // shared by all instances; on IOException the error is reported and the empty list is
        // still cached, so the read is not tried again.
        if (randomCategoryNames == null) {
            val names = ArrayList<String>()
            try {
                Collections.addAll(
                    names, *requireContext().assets.list("randomcategories")!!
                )
            } catch (e: IOException) {
                ErrorMapper.map(e).message.report()
            }

            randomCategoryNames = names
        }
        super.onCreate(savedInstanceState)
        // Without arguments catalogItem keeps its current value, and the code below needs it set.
        if (arguments != null) {
            val argsBundle = requireArguments()
            // Above API 33 the value is read through BundleArgs; on older levels the untyped
            // getSerializable result is cast, and a missing value throws IllegalStateException.
            val args: Serializable? =
                if (Build.VERSION.SDK_INT > 33) BundleArgs.readCatalogItem(argsBundle)
                else argsBundle.getSerializable("CATALOG_ITEM_KEY") as CatalogItem?
            catalogItem =
                (args ?: throw IllegalStateException("Could not retrieve CATALOG_ITEM_KEY serializable value.")) as CatalogItem
        }
        // Items with a catalog get a photo style resolved from catalog and category; items without
        // one fall back to the parent policy.
        val targetCatalog =
            if (catalogItem!!.catalog != null) PhotoStyles.resolvePhotoStyle(
                catalogItem!!.catalog!!, catalogItem!!.category
            )
            else PhotoFitStyle.PARENT_POLICY
        // One boolean resource switches two choices together: when true, items show WITH_PHOTO and
        // springboards use TINY_SIDE_PHOTO; when false, SIMPLE and TINY_PHOTO.
        val useSimpleSpringboard = resources.getBoolean(R.bool.use_alternative_springboard)
        val displayMode =
            if (useSimpleSpringboard) ItemDisplayMode.WITH_PHOTO else ItemDisplayMode.SIMPLE
        // Springboard items get a tiny style whatever the display mode; other items are SMALL only
        // in VISUALIZATION mode and BASIC otherwise.
        val itemStyle =
            if (catalogItem!!.type == CatalogListType.SPRINGBOARD) if (useSimpleSpringboard) CategoryItemStyle.TINY_SIDE_PHOTO else CategoryItemStyle.TINY_PHOTO
            else if ((catalogController!! as CatalogParametricController).displayMode == CatalogDisplayMode.VISUALIZATION) CategoryItemStyle.SMALL
            else CategoryItemStyle.BASIC

        // isCompactLayout is read once here and passed as a plain Boolean, so the adapter keeps
        // the value from creation time.
        adapter = AppVariantCompanion(
            this,
            itemStyle,
            displayMode,
            targetCatalog,
            randomCategoryNames!!,
            isCompactLayout()
        )
        adapter.dataListeners.add(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_categories, container, false)!!
        bindView(
            view,
            savedInstanceState
        )
        // The view is bound first, and the grid setup is then handed to runWhenReady with that
        // view.
        runWhenReady((CatalogCategoryGridSetup(view, this)))
        return view
    }

    override fun onDestroyView() {
        // Handed over before super.onDestroyView, while the fragment's view is still present.
        runWhenReady(CatalogRecyclerRelease)
        super.onDestroyView()
    }

    override fun onDetach() {
        // Once cleared, onCatalogItemClicked ignores clicks and isCompactLayout returns false.
        catalogController = null
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        if (pendingReload) {
            showLoadError()
        }
    }



    /**
     * Builds error details from a generic RuntimeException and replaces the text with the
     * localized generic error. It registers the item's category as the error context, then passes
     * the info to the activity's onError.
     */
    private fun showLoadError() {
        val activityController = controller!!
        val details = ErrorMapper.map(RuntimeException("Cannot load category !"))
        val message = getString(R.string.error_generic)
        val info = details.message
        info.message = message
        ErrorMapper.register(ErrorCategoryContext(catalogItem!!.category))
        (activityController as BaseActivity).onError(info)
    }

    override fun createViewContent(root: View): CatalogRecyclerHolder =
        CatalogRecyclerHolder(root)

    /**
     * Acts only in the categories section, outside HOME mode, and once the screen key is marked
     * seen in preferences; it then asks the activity about checked items under the same key.
     */
    override fun onPostLayout() {
        if (catalogItem!!.section == CatalogSection.CATEGORIES
            && (catalogController!! as CatalogParametricController).displayMode != CatalogDisplayMode.HOME && ScreenPreferences.isScreenSeen(
                requireContext(), "CATALOG_SCREEN_CATEGORY_ID"
            )
        ) (controller!! as BaseActivity).isAnyItemChecked(
            "CATALOG_SCREEN_CATEGORY_ID"
        )
    }

    /** An opened catalog or category shows in the screen's navigation. */
    override fun onCatalogItemClicked(item: CatalogItem) {
        catalogController?.onItemSelected(item)
    }

    /**
     * Adapter data arriving and new navigation screens both queue the same adapter setup.
     */
    override fun onItemsAvailable() {
        runWhenReady(CatalogCategoryGridAdapterSetup(this))
    }

    override fun addItems(vararg refreshables: NavigationScreen) {
        runWhenReady(CatalogCategoryGridAdapterSetup(this))
    }

    /**
     * Whether content should be minimized.
     */
    internal fun isCompactLayout(): Boolean = catalogController?.let {
        // Compact only when the controller has a multi-catalog controller whose bottomDisplay is
        // set; no controller or no multi-catalog controller gives false.
        val multiCatalogController = (it as CatalogParametricController).multiCatalogController
        multiCatalogController != null && (multiCatalogController as CatalogTabController).bottomDisplay
    } ?: false


    /**
     * Number of grid columns for the current display mode.
     */
    internal val columnCount: Int
        get() {
            val isTiny = catalogItem!!.type == CatalogListType.SPRINGBOARD

            var displayMode = (catalogController!! as CatalogParametricController).displayMode
            // A fullscreen catalog overrides whatever mode the controller reports.
            if ((catalogController!! as CatalogParametricController).catalogData.fullscreen) displayMode = CatalogDisplayMode.FULLSCREEN

            // Compact layout forces one column. Otherwise the mode and springboard type pick an
            // integer resource, and any other mode, FULLSCREEN included, uses the fullscreen or
            // default resources. Example: a springboard item in DRAWER mode reads
            // category_recyclers_springboard_indrawer_columns.
            return if (isCompactLayout()) 1
            else when (displayMode) {
                CatalogDisplayMode.HOME -> resources.getInteger(if (isTiny) R.integer.category_recyclers_springboard_inhome_columns else R.integer.category_recyclers_inhome_columns)
                CatalogDisplayMode.DRAWER ->
                    resources.getInteger(if (isTiny) R.integer.category_recyclers_springboard_indrawer_columns else R.integer.category_recyclers_indrawer_columns)
                CatalogDisplayMode.VISUALIZATION ->
                    resources.getInteger(if (isTiny) R.integer.category_recyclers_springboard_visualization_columns else R.integer.category_recyclers_visualization_columns)
                else ->
                    resources.getInteger(if (isTiny) R.integer.category_recyclers_springboard_fullscreen_columns else R.integer.category_recyclers_columns)
            }
        }

    companion object {
        /**
         * Filled by the first onCreate in the process and then reused by every instance.
         */
        private var randomCategoryNames: ArrayList<String>? = null
    }
}
