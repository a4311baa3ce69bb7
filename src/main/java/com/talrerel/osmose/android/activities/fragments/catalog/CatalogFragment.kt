/*
 * Shows a catalog screen whose content is driven by a CatalogParametricController fetched from the
 * fragment host. The fragment registers as the controller's listener and lets the controller
 * navigate inside its child container. Controller callbacks (item shown, items cleared, item
 * events) become deferred actions through runWhenReady, which update the title, navigation icon
 * and results holder. catalogController and parametricState are set in onAttach and nulled in
 * onDetach, so the methods that force-unwrap them only work between those two calls. In
 * visualization mode the root view is sized from parametricState's layout flags.
 */
package com.talrerel.osmose.android.activities.fragments.catalog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.CatalogParametricController
import app.catalog.CatalogNavigationListener
import app.catalog.CatalogDisplayMode
import app.ui2.CatalogTabController
import app.configurator.ItemDisplayListener
import app.catalog.ui.FirstCatalogItemGetter
import app.catalog.ui.CatalogItemsArgumentGetter
import app.catalog.ui.FurnitureSearchAdapter
import app.catalog.ui.CatalogResultsHolder
import app.catalog.ui.CatalogBackgroundSetup
import app.catalog.ui.ClearItemsAction
import app.catalog.ui.ContentRefresh
import app.catalog.ui.CurrentItemUpdate
import app.catalog.ui.CatalogBackAction
import app.catalog.ui.CatalogFragmentFactory
import app.configurator.CatalogViewMode
import app.catalog.ui.FalseSupplier
import app.catalog.ui.TitleUpdate
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import app.configurator.ChooserListener
import app.navigation.DisplayableItem
import app.catalog.navigation.CatalogListType
import app.catalog.navigation.CatalogSection
import app.ui5.ViewUtils
import app.ui5.PlayDirection
import text.NameFormatter
import app.navigation.drawer.NavigationIcon
import app.ui3.Showcase

class CatalogFragment : BaseFragment<CatalogResultsHolder>(), ChooserListener, ItemDisplayListener, CatalogNavigationListener {

    /**
     * Set in onAttach and nulled in onDetach; null-safe callers such as currentItem treat a
     * detached fragment as having no controller.
     */
    var catalogController: CatalogParametricController? = null
    private var parametricState: CatalogTabController? = null
    /**
     * Read from the arguments in onAttach; forced to false when there are no arguments or when the
     * first stored history item differs from baseCatalogItem.
     */
    private var reload = false
    /**
     * Each value is computed on first access by a getter object given this fragment, then cached
     * by lazy for the fragment's lifetime.
     */
    val baseCatalogItem by lazy(FirstCatalogItemGetter(this))
    internal val items by lazy(CatalogItemsArgumentGetter(this))

    /**
     * Passes a FalseSupplier as the default and a CatalogBackAction as the call; isEnabled below
     * uses the identical pair, so both report the same value.
     */
    override fun isLoading() = callOrDefault(FalseSupplier(), CatalogBackAction(this))

    override fun isEnabled() = callOrDefault(FalseSupplier(), CatalogBackAction(this))

    fun isReloading() = reload

    /** Whether the search panel is shown; setting it shows or hides the panel. */
    internal var isSearchMode: Boolean
        get() = callOrDefault({ false }) { holder, _ -> holder.presenter.isShown }
        set(value) = runWhenReady { it.presenter.setSearchVisible(app.ui5.ScrollMode.ANIMATE, value) }

    /** The back button of the screen does what the device's back does. */
    internal fun onBackClicked() = requireActivity().onBackPressed()

    internal fun refreshContent() {
        runWhenReady(ContentRefresh(this))
    }

    /**
     * Falls back to baseCatalogItem when the fragment is detached or the controller has no current
     * item.
     */
    internal fun currentItem(): CatalogItem =
        catalogController?.currentItem ?: baseCatalogItem

    /**
     * The title change waits until the content is ready, but the keyboard is hidden at once from
     * whatever view has focus.
     */
    internal fun updateTitle(isSearch: Boolean) {
        runWhenReady(TitleUpdate(this, isSearch))
        ViewUtils.hideKeyboard(requireActivity().currentFocus)
    }

    /**
     * Only the two known IDs map to a tag: for them a showcase is shown and true is returned,
     * while any other ID returns false and shows nothing. For example,
     * "CATALOG_SCREEN_CATEGORY_ID" shows sentence_help_catalog, and "CATALOG_SCREEN_FURNITURES_ID"
     * shows sentence_help_category.
     */
    override fun isItemChecked(id: String): Boolean {
        val tagName: String? = when (id) {
            "CATALOG_SCREEN_CATEGORY_ID" -> "CATALOG_SCREEN_CATEGORY_ID"
            "CATALOG_SCREEN_FURNITURES_ID" -> "CATALOG_SCREEN_FURNITURES_ID"
            else -> null
        }
        return tagName?.also {
            val msg =
                if ("CATALOG_SCREEN_CATEGORY_ID" == tagName) R.string.sentence_help_catalog else R.string.sentence_help_category
            Showcase.show(
                requireActivity(),
                R.layout.showcase_catalog,
                R.string.catalog,
                msg,
                tagName
            )
        } != null
    }

    /**
     * The item is cast to CatalogItem without a check, so any other type throws
     * ClassCastException. Nothing happens when the controller or its current mode is null.
     */
    override fun onItemEvent(item: Any, direction: PlayDirection?) {
        val newItem = item as CatalogItem
        catalogController?.let { controller ->
            controller.catalogData.currentMode?.let { navigator ->
                val type = newItem.type
                updateTitle(type == CatalogListType.SEARCH_RESULTS)
                // The icon changes only in DRAWER and FULLSCREEN modes. The drawer icon appears
                // only in FULLSCREEN when the navigator is single and the item is not a datasheet,
                // so DRAWER mode always gets BACK.
                if (controller.displayMode == CatalogDisplayMode.DRAWER || controller.displayMode == CatalogDisplayMode.FULLSCREEN) {
                    applyBehavior(
                        if (controller.displayMode == CatalogDisplayMode.FULLSCREEN && navigator.isSingle()
                            && type != CatalogListType.DATASHEET
                        ) NavigationIcon.DRAWER else NavigationIcon.BACK
                    )
                }
            }
        }
    }

    /**
     * In the visualization catalog with a tab controller, the title is always add_furniture;
     * otherwise the item's type picks the title. isPrevious matters only for ordinal 8.
     */
    internal fun buildTitle(item: CatalogItem, isPrevious: Boolean = false): String {
        if (parametricState != null && catalogController?.instanceKey == CatalogViewMode.CATALOG_IN_VISUALIZATION) return app.support.SupportHelpers.stringFromFragment(this, R.string.add_furniture)
        val category = item.category
        val catalog = item.catalog
        // Branches go by the enum constant's position, so reordering CatalogListType changes which
        // title each type gets; ordinals not listed throw NoWhenBranchMatchedException.
        return when (item.type.ordinal) {
            // Chooses the catalogs label for the main categories section, then the category's
            // name, then the catalog's name; catalog must be non-null when there is no category,
            // and the formatted result must be non-null.
            7 ->
                (when {
                    item.section == CatalogSection.MAIN_CATEGORIES -> getString(R.string.catalogs)

                    category != null -> NameFormatter.format(requireContext(), category.name, category.shortName)

                    else -> NameFormatter.format(requireContext(), catalog!!.name, catalog.shortName)
                })!!

            0 -> app.support.SupportHelpers.stringFromFragment(this, R.string.all)

            1 -> app.support.SupportHelpers.stringFromFragment(this, R.string.favorite)

            2, 3, 14 -> app.support.SupportHelpers.stringFromFragment(this, R.string.catalogs)

            // A non-empty collection name wins; otherwise the catalog's name is used, and catalog
            // must then be non-null.
            4, 5 -> {
                val collection = item.collection
                if (collection != null && !collection.name().isNullOrEmpty()) {
                    NameFormatter.format(requireContext(), collection.name(), null)
                } else {
                    NameFormatter.format(requireContext(), catalog!!.name, catalog.shortName)
                }
            }

            6 -> category?.name ?: app.support.SupportHelpers.stringFromFragment(this, R.string.back)

            // An explicit title wins. With none, an isPrevious request gets an empty string;
            // otherwise the configuration's furniture name is used, or "..." when there is no
            // configuration.
            8 -> item.title ?: if (isPrevious) "" else
                item.configuration?.let {
                    NameFormatter.format(requireContext(), it.furniture().name(), null)
                } ?: "..."

            9, 10 -> app.support.SupportHelpers.capitalizeFirst(getString(R.string.dimensions))

            11, 12 -> getString(R.string.doors_count)

            13 -> getString(R.string.search)

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Requires fragmentHost and targetedController to be non-null and the returned controller to
     * be a CatalogParametricController; parametricState is taken from that controller's
     * multiCatalogController.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        catalogController =
            (fragmentHost!!.getController(targetedController!!) as CatalogParametricController)
                .apply {
                    this@CatalogFragment.parametricState = multiCatalogController as CatalogTabController?
                }
        catalogController!!.addListener(this)

        arguments?.also {
            reload = it.getBoolean("RELOAD_STATE_KEY", false)
            // For example, with RELOAD_STATE_KEY true and a first history item equal to
            // baseCatalogItem, reload stays true; if that item differs, reload becomes false.
            if (reload) {
                // If the stored item doesn't match the base one we don't want to reload visually
                val storedItem = catalogController!!.catalogData.currentMode?.items?.let { history ->
                    history.firstOrNull()
                } as CatalogItem?
                if (storedItem != null && storedItem != baseCatalogItem) {
                    reload = false
                }
            }

            // The controller navigates into the child container only when arguments exist.
            catalogController!!.navigateTo(R.id.fragment_catalog_container, openingMode, childFragmentManager)
        }
            ?: run { reload = false }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_catalog, container, false)!!
        bindView(view, savedInstanceState)

        // The argument adds to the container's existing bottom padding: 16 existing plus 40 passed
        // gives 56.
        val marginBottom = requireArguments().getInt("HOME_CATALOG_PADDING_KEY", 0)
        view.findViewById<View>(R.id.fragment_catalog_container).also {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom + marginBottom)
        }

        // Each dimension is MATCH_PARENT when its layout flag is true or when there is no tab
        // controller; otherwise it uses the fixed dimension resource.
        if (catalogController!!.displayMode == CatalogDisplayMode.VISUALIZATION) {
            val expandWidth = parametricState?.fullLayout ?: true
            val expandHeight = parametricState?.compactLayout ?: true
            view.layoutParams.height =
                if (expandHeight) ViewGroup.LayoutParams.MATCH_PARENT else resources.getDimensionPixelOffset(R.dimen.part_chooser_height)
            view.layoutParams.width =
                if (expandWidth) ViewGroup.LayoutParams.MATCH_PARENT else resources.getDimensionPixelOffset(R.dimen.visualization_catalog_width)
            // The content fits the panel it is given: where its container is shorter (the default window's
            // panel below the top bar), it takes the container's height, so its bottom buttons lie in sight.
            view.addOnLayoutChangeListener { content, _, top, _, bottom, _, _, _, _ ->
                val room = (content.parent as View).height
                if (bottom - top > room) content.layoutParams = content.layoutParams.apply { height = room }
            }
        }

        // Background setup is deferred and receives the saved state for restoring.
        runWhenReady(CatalogBackgroundSetup(this, savedInstanceState))

        return view
    }

    override fun onItemClearedListener() {
        runWhenReady(ClearItemsAction)
    }

    override fun onItemDisplayed(item: DisplayableItem) {
        runWhenReady(CurrentItemUpdate(this, item as CatalogItem))
    }

    /**
     * The listener is removed before the reference is nulled; the !! assumes onAttach has set the
     * controller.
     */
    override fun onDetach() {
        catalogController!!.removeListener(this)
        catalogController = null
        parametricState = null
        super.onDetach()
    }

    /**
     * The holder wraps the root view together with a search adapter bound to this fragment.
     */
    override fun createViewContent(root: View) = CatalogResultsHolder(this, root, FurnitureSearchAdapter(this, root))

    /*****************************************************************************************************************************/
    /* - Companion - */
    /*****************************************************************************************************************************/
    companion object {
        /** A catalog fragment for that screen, showing the item, with extra bottom padding. */
        @JvmStatic
        fun newInstance(padding: Int, targetController: CatalogViewMode, reload: Boolean, item: CatalogItem): CatalogFragment =
            CatalogFragmentFactory.newCatalogFragment(padding, targetController, reload, item)
    }
}
