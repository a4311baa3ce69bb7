/*
 * Drives a catalog navigation screen and keeps the parametric sizing values (dimensions, item
 * counts and type) that are entered while browsing. An activity attaches the controller, which
 * links itself into parametricState; navigation events then recompute the toolbar flags in
 * catalogData.pendingActions. The parametric loader is reset once no parametric dimension screen
 * remains on the stack. Visualize and add-to-cart requests build a configuration from the loader's
 * values, and handleConfiguration either continues with that configuration or first opens a
 * parametric screen for it. The loader is saved to and restored from a nested Bundle keyed through
 * parametricState.controller, so both calls must run between attach and unbind.
 */
package app.ui2

import android.os.Build
import android.os.Bundle
import app.ui2.ListenerSets
import android.text.SpannableStringBuilder
import android.view.View
import app.catalog.CatalogData
import app.catalog.CatalogDisplayMode
import app.catalog.CatalogNavigationListener
import app.catalog.CatalogNavigationTarget
import app.catalog.CatalogSearchView
import app.catalog.MultiCatalogController
import app.catalog.ParametricDimension
import app.catalog.ParametricItemParameter
import app.configurator.ScreenLifecycle
import app.catalog.navigation.CatalogListType
import app.catalog.navigation.CatalogNavigationStack
import app.catalog.navigation.CatalogSection
import app.catalog.navigation.CategoryAction
import app.navigation.drawer.BundleArgs
import app.ui5.ScrollMode
import app.configurator.SearchHolder
import app.configurator.CatalogViewMode
import app.util3.ConfigurationValidator
import app.export.ConfigurationLoader
import app.datalayer.factory.DataLayer
import app.loading.ConfigLoadMode
import app.navigation.DisplayableItem
import app.screen.DrawerMode
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import app.ui5.ConfiguratorCallback
import app.ui5.FormPlaceholderFiller
import com.talrerel.osmose.android.activities.CatalogActivity
import com.talrerel.osmose.android.activities.BaseActivity
import app.screen.FragmentUtils
import com.talrerel.osmose.android.activities.fragments.WebViewSimple
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.enums.furniture.ParametricType
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation
import com.talrerel.osmose.core.model.objects.server.Furniture
import java.io.Serializable
import java.math.BigDecimal

class CatalogParametricController(mode: CatalogViewMode) : BaseNavigation(mode), CatalogSearchView {

    /**
     * Holds catalog navigation listeners and screen lifecycle listeners registered through
     * addListener; applyDisplayModeToFragments reads the screen set back as CatalogFragment
     * instances.
     */
    @JvmField
    val listenerSets = ListenerSets(16)

    /**
     * Shared by the parametric methods: its loader holds the entered values, and its controller is
     * this instance only between attach and unbind.
     */
    @JvmField
    val parametricState = ControllerHolder()

    /**
     * The cast only succeeds when state is the CatalogData made by createState.
     */
    val catalogData: CatalogData
        get() = state as CatalogData


    override fun createState(): SearchHolder {
        return CatalogData()
    }

    override fun applyState() {
        // Builds a new navigation stack from the stored viewIndex and replaces any stack that
        // currentMode held before.
        catalogData.currentMode = CatalogNavigationStack(catalogData.viewIndex, this, this, instanceKey)
    }

    override fun attach(activity: BaseActivity) {
        this.activity = activity
        // Active only for a visualization catalog with bottom UI, and onItemShown then shows the
        // back button only when a previous item exists. displayMode throws for unlisted instance
        // keys, so attach throws for them too.
        catalogData.active = displayMode == CatalogDisplayMode.VISUALIZATION && isBottomUi
        parametricState.controller = this
    }

    @Suppress("UNCHECKED_CAST")
    override fun addListener(listener: Any) {
        // A listener implementing both interfaces lands in both sets, and the base class receives
        // it in every case.
        if (listener is CatalogNavigationListener) {
            (listenerSets.catalogListeners as MutableSet<Any>).add(listener)
        }
        if (listener is ScreenLifecycle) {
            (listenerSets.screenListeners as MutableSet<Any>).add(listener)
        }
        super.addListener(listener)
    }

    /**
     * Removes the listener from both sets without checking its type; removing an absent listener
     * leaves a set unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun removeListener(listener: Any) {
        (listenerSets.catalogListeners as MutableCollection<Any>).remove(listener)
        (listenerSets.screenListeners as MutableCollection<Any>).remove(listener)
        super.removeListener(listener)
    }

    override fun unbind() {
        super.unbind()
        // From here on, saveExtraState and restoreExtraState throw on their non-null assertion of
        // the controller until attach runs again.
        parametricState.controller = null
    }

    override fun onItemShown(displayableItem: DisplayableItem) {
        val item = displayableItem as CatalogItem
        // Does nothing until the controller is ready; every flag below is recomputed for each
        // shown item.
        if (ready) {
            val ctlr = multiCatalogController
            // Only visualization instance keys have a multi-catalog controller, and when one
            // exists it must be a CatalogTabController. A selected tab hides the search and
            // see-all buttons.
            val multiCatalogShown = ctlr != null && (ctlr as CatalogTabController).currentTab != null
            val type = item.type
            val bookmarks = type == CatalogListType.BOOKMARKS
            val section = item.section
            // Example: a DIRECT_CHILDREN list in MAIN_CATEGORIES counts, while a DIRECT_CHILDREN
            // list of FURNITURES does not, though it can still show search through the section
            // test below.
            val catalogsAsChild =
                (type == CatalogListType.DIRECT_CHILDREN || type == CatalogListType.SPRINGBOARD) && (section == CatalogSection.CATEGORIES || section == CatalogSection.MAIN_CATEGORIES)
            val catalogCache = DataLayer.catalogData
            // The catalog's own search configuration wins; without one, search needs at least one catalog
            val searchConfiguration = item.catalog?.searchConfiguration()
            val searchAvailable = if (searchConfiguration != null) {
                searchConfiguration.isSearchEnabled
            } else {
                catalogCache.getAllCatalogs(true).isNotEmpty()
            }
            val display: Boolean =
                searchAvailable && displayMode.displaySearchButton(activity!!, item) && !multiCatalogShown
            // Back shows when the display mode allows it and, for an active catalog, only when the
            // stack has an item before the current one.
            val backItem = catalogData.currentMode?.previousItem as CatalogItem?
            catalogData.pendingActions.setFlagValue(
                CatalogNavigationTarget.BACK,
                displayMode.displayBackButton && (!catalogData.active || backItem != null)
            )
            // Search needs search to be available, a display mode that allows it, no multi-catalog
            // tab, a non-bookmark list, and either a furniture section or a category list of the
            // kinds above.
            catalogData.pendingActions.setFlagValue(
                CatalogNavigationTarget.SEARCH,
                display && !bookmarks && (section == CatalogSection.FURNITURES || catalogsAsChild)
            )
            // Then adjusts the search flag by whether this list is itself a list of search
            // results.
            catalogData.pendingActions.updateFlagSet(
                CatalogNavigationTarget.SEARCH,
                type == CatalogListType.SEARCH_RESULTS
            )
            // See-all is only for category lists and never appears while a multi-catalog tab is
            // shown.
            catalogData.pendingActions.setFlagValue(
                CatalogNavigationTarget.SEE_ALL,
                displayMode.displaySeeAllButton(activity!!) && catalogsAsChild && !multiCatalogShown
            )

        }
    }

    val currentItem: CatalogItem?
        get() = catalogData.currentMode?.currentItem as CatalogItem?

    val datasheetController: FurnitureDatasheetFragment
        get() {
            // Each catalog key maps to the datasheet key of the same host; any other key throws
            // before the activity is asked.
            val fragController = when (instanceKey) {
                CatalogViewMode.CATALOG_IN_ACTIVITY -> CatalogViewMode.DATASHEET_IN_ACTIVITY
                CatalogViewMode.CATALOG_IN_DRAWER -> CatalogViewMode.DATASHEET_IN_DRAWER
                CatalogViewMode.CATALOG_IN_VISUALIZATION, CatalogViewMode.BOOKMARKS_IN_VISUALIZATION -> CatalogViewMode.DATASHEET_IN_VISUALIZATION
                // The selected furniture's datasheet beside the 3D view (the configurator's DATASHEET).
                CatalogViewMode.CATALOG_DATASHEET_IN_VISUALIZATION -> CatalogViewMode.DATASHEET_IN_VISUALIZATION
                CatalogViewMode.CATALOG_REPLACEMENT_IN_VISUALIZATION -> CatalogViewMode.DATASHEET_REPLACEMENT_IN_VISUALIZATION
                CatalogViewMode.CATALOG_SEARCH_IN_DRAWER -> CatalogViewMode.DATASHEET_SEARCH_IN_DRAWER
                else -> throw IllegalArgumentException("Unsuported instance key : $instanceKey")
            }
            // The controller registered for that key must be a FurnitureDatasheetFragment, or the
            // cast throws.
            return activity!!.getController(fragController) as FurnitureDatasheetFragment
        }

    /**
     * Every caller of this getter throws IllegalArgumentException for instance keys outside these
     * lists, including attach and onItemShown.
     */
    val displayMode: CatalogDisplayMode
        get() = when (instanceKey) {
            CatalogViewMode.CATALOG_IN_ACTIVITY -> CatalogDisplayMode.FULLSCREEN
            CatalogViewMode.CATALOG_IN_DRAWER, CatalogViewMode.CATALOG_SEARCH_IN_DRAWER -> CatalogDisplayMode.DRAWER
            CatalogViewMode.CATALOG_IN_VISUALIZATION, CatalogViewMode.BOOKMARKS_IN_VISUALIZATION, CatalogViewMode.CATALOG_REPLACEMENT_IN_VISUALIZATION, CatalogViewMode.COLLECTION_IN_VISUALIZATION, CatalogViewMode.CATALOG_DATASHEET_IN_VISUALIZATION -> CatalogDisplayMode.VISUALIZATION
            CatalogViewMode.CATALOG_IN_HOME_PRIMARY, CatalogViewMode.CATALOG_IN_HOME_SECONDARY -> CatalogDisplayMode.HOME
            else -> throw IllegalArgumentException("Unsupported instance key $instanceKey")
        }

    val multiCatalogController: MultiCatalogController?
        get() {
            // Only the visualization keys map to a multi-catalog key; for other keys the getter
            // returns null without touching the activity.
            val mode = when (instanceKey) {
                CatalogViewMode.CATALOG_IN_VISUALIZATION, CatalogViewMode.BOOKMARKS_IN_VISUALIZATION, CatalogViewMode.COLLECTION_IN_VISUALIZATION -> CatalogViewMode.MULTI_CATALOG_IN_VISUALIZATION
                CatalogViewMode.CATALOG_DATASHEET_IN_VISUALIZATION -> CatalogViewMode.MULTI_CATALOG_DATASHEET_IN_VISUALIZATION
                CatalogViewMode.CATALOG_REPLACEMENT_IN_VISUALIZATION -> CatalogViewMode.MULTI_CATALOG_REPLACEMENT_IN_VISUALIZATION
                else -> null
            }
            return mode?.run {
                activity!!.getController(this) as MultiCatalogController
            }
        }

    override fun onNavigationChanged(newNavigation: ArrayList<*>) {
        // Keeps the entered values while any parametric dimension screen is still on the new
        // stack. Example: popping from [catalog, furniture, PARAMETRIC_DIMENSIONS] to [catalog,
        // furniture] reaches the reset below.
        for (item in newNavigation) {
            val type = (item as CatalogItem).type
            if (type == CatalogListType.PARAMETRIC_DIMENSIONS || type == CatalogListType.PARAMETRIC_DIMENSIONS_OPTISSIME) {
                return
            }
        }
        // The reset clears both maps, so parametricInformation returns null afterwards.
        val loader = parametricState.loader
        loader.customized = false
        loader.bigDecimals.clear()
        loader.integers.clear()
        loader.parametricType = null
    }

    @Suppress("UNCHECKED_CAST")
    fun applyDisplayModeToFragments(): Boolean {
        // True only for DRAWER and FULLSCREEN; HOME and VISUALIZATION refresh content without
        // updating the title.
        val visualize =
            displayMode == CatalogDisplayMode.DRAWER || displayMode == CatalogDisplayMode.FULLSCREEN
        for (screen in listenerSets.screenListeners as Set<ScreenLifecycle>) {
            // Every registered ScreenLifecycle must be a CatalogFragment here, otherwise the cast
            // throws.
            val fragment = screen as CatalogFragment
            if (visualize) {
                // The title follows the current item of the fragment's catalog.
                fragment.updateTitle(false)
            }
            fragment.refreshContent()
        }
        return visualize
    }

    fun visualize(furniture: Furniture, isMainConfig: Boolean) {
        // Passes the current parametricInformation, which is null when nothing was entered or the
        // values are incomplete, along with the VISUALIZE action.
        ConfigurationValidator.createConfiguration(
            furniture.id(),
            parametricInformation,
            subscriptions,
            ParametricConfigurationHandler(this, isMainConfig, CategoryAction.VISUALIZE, ConfigurationCallback(this)),
            SwitchedErrorConsumer(this, null, 2)
        )
    }

    fun addToCart(furniture: Furniture, isMainCOnfig: Boolean) {
        // Stays null for a non-main configuration or an empty stack.
        var parent: CatalogItem? = null
        if (isMainCOnfig) {
            // Walks back from the top of the stack past parametric screens, stopping at the first item
            val items = catalogData.currentMode!!.items
            // Example: items [catalog, furniture, parametric, parametric] start at index 3, skip
            // the two parametric screens and stop at index 1, so parent is the furniture item; if
            // every item is parametric, parent is items[0].
            var index = items.size - 1
            if (index >= 0) {
                while (true) {
                    val previous = index - 1
                    val candidate = items[index] as CatalogItem
                    parent = candidate
                    if (!candidate.type.isParametricDisplay || previous < 0) {
                        break
                    }
                    index = previous
                }
            }
        }
        // Follows the same creation path as visualize, but AddToCartAction receives the parent
        // found above.
        ConfigurationValidator.createConfiguration(
            furniture.id(),
            parametricInformation,
            subscriptions,
            ParametricConfigurationHandler(
                this,
                isMainCOnfig,
                CategoryAction.ADD_TO_CART,
                AddToCartAction(this, furniture, parent)
            ),
            SwitchedErrorConsumer(this, null, 2)
        )
    }

    fun showWebView(furniture: Furniture, formUrl: String, title: String) {
        // Placeholders in the form URL are filled from the furniture before the URL goes into the
        // fragment arguments.
        val formLinkWithPlaceholder = FormPlaceholderFiller.fillPlaceholders(furniture, formUrl)
        activity!!.getWebFormContainer().run {
            // The container is emptied and made visible before the fragment transaction commits.
            removeAllViews()
            visibility = View.VISIBLE
            val resFragment = activity!!
            val transaction = resFragment.supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_from_bottom,
                    R.anim.slide_to_bottom
                )
            val fragment = WebViewSimple().apply {
                arguments = Bundle().apply {
                    FragmentUtils.setNavigationArguments(this, DrawerMode.NORMAL, instanceKey)
                    putString("WebViewUrl", formLinkWithPlaceholder)
                    putString("WebViewTitle", title)
                }
            }
            // Inside run, id is the web form container's own view id, so the web view replaces
            // whatever fragment that container held.
            transaction
                .replace(id, fragment, "webview_simple_fragment_tag")
                .commit()
        }
    }

    /** Opens the catalog's main categories (a click in the catalogs list), as [showFurnitureInCatalog] does. */
    fun showCatalog(catalog: com.talrerel.osmose.core.model.objects.server.Catalog) {
        // Ignored while not ready or while the activity is busy. Only the full-screen catalog
        // activity navigates in place; other hosts start a catalog activity.
        if (ready && !activity!!.isBusy()) {
            val navItem = CatalogItem.fromCatalog(catalog, null)
            if (instanceKey != CatalogViewMode.CATALOG_IN_ACTIVITY) {
                CatalogActivity.startCatalog(activity!!, navItem)
            } else {
                catalogData.currentMode?.showItem(navItem, false, false, ScrollMode.ANIMATE)
            }
        }
    }

    fun showFurnitureInCatalog(furniture: Furniture) {
        // Unlike showCatalog, this also requires a current item on the stack.
        if (ready && !activity!!.isBusy() && currentItem != null) {
            val navItem = CatalogItem.createFromFurniture(
                furniture,
                null
            )
            if (instanceKey != CatalogViewMode.CATALOG_IN_ACTIVITY) {
                CatalogActivity.startCatalog(
                    activity!!,
                    navItem
                )
            } else {
                catalogData.currentMode?.showItem(navItem, false, false, ScrollMode.ANIMATE)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun restoreExtraState(savedState: Bundle) {
        val holder = parametricState
        // The key is prefixed by the attached controller, so this throws if called before attach
        // or after unbind. When no bundle is stored, the loader is left untouched.
        val bundle = savedState.getBundle(holder.controller!!.prefixedKey(PARAMETRIC_KEY))
        val loader = holder.loader
        if (bundle != null) {
            val sdk = Build.VERSION.SDK_INT
            // Above API 33 reading goes through BundleArgs; older versions use the untyped
            // getSerializable.
            val bigDecimals: Serializable? = if (sdk > 33) {
                BundleArgs.readBigDecimalsValue(bundle)
            } else {
                bundle.getSerializable(KEY_DIMENSIONS)
            }
            // saveExtraState always writes both maps, so a missing one throws here instead of
            // leaving the loader half restored.
            if (bigDecimals == null) {
                throw IllegalStateException("Could not retrieve bigdecimals serializable value.")
            }
            // putAll merges into the existing maps rather than replacing them.
            loader.bigDecimals.putAll(bigDecimals as Map<ParametricDimension, BigDecimal>)
            val integers: Serializable? = if (sdk > 33) {
                BundleArgs.readKeyedSerializable(bundle, KEY_ITEM_VALUES)
            } else {
                bundle.getSerializable(KEY_ITEM_VALUES)
            }
            if (integers == null) {
                throw IllegalStateException("Could not retrieve integers serializable value.")
            }
            loader.integers.putAll(integers as Map<ParametricItemParameter, Int>)
            loader.customized = bundle.getBoolean(KEY_POST_FURNITURE_DATA, false)
            // The type key is only written when a type was set, so its absence restores null.
            loader.parametricType = if (bundle.containsKey(KEY_TYPE)) {
                val type: Serializable? = if (sdk > 33) {
                    BundleArgs.readKeyedSerializable(bundle, KEY_TYPE)
                } else {
                    bundle.getSerializable(KEY_TYPE) as ParametricType?
                }
                if (type == null) {
                    throw IllegalStateException("Could not retrieve parametricType serializable value.")
                }
                type as ParametricType
            } else {
                null
            }
        }
    }

    override fun saveExtraState(outState: Bundle) {
        val holder = parametricState
        // These keys match restoreExtraState, and the bundle is nested under the controller's
        // prefixed key, which needs parametricState.controller to be set.
        val bundle = Bundle().apply {
            holder.loader.run {
                putSerializable(KEY_DIMENSIONS, bigDecimals)
                putSerializable(KEY_ITEM_VALUES, integers)
                putBoolean(KEY_POST_FURNITURE_DATA, customized)
                parametricType?.run {
                    putSerializable(KEY_TYPE, this)
                }
            }
        }
        outState.putBundle(holder.controller!!.prefixedKey(PARAMETRIC_KEY), bundle)
    }

    fun handleConfiguration(
        configuration: Configuration,
        isMainConfig: Boolean,
        action: CategoryAction,
        callback: (Configuration) -> Unit
    ) {
        val parametric = configuration.isParametric
        // Evaluates as (parametric and information present and (not customized or main)) or not
        // parametric. Example: a non-parametric configuration goes straight to the callback, while
        // a parametric one with no entered values, or a customized non-main one, opens a
        // parametric screen for the current item instead.
        if (parametric && parametricInformation != null && (!parametricState.loader.customized || isMainConfig) || !parametric) {
            callback(configuration)
        } else {
            val item = currentItem
            if (item != null) {
                // Falls back to the configuration's furniture when the current item has none;
                // without a current item nothing happens.
                catalogData.currentMode?.showItem(
                    CatalogItem.createParametric(item.catalog, item.furniture ?: configuration.furniture(), configuration, action), false, false, ScrollMode.ANIMATE
                )
            }
        }
    }

    val parametricInformation: ParametricInformation?
        get() {
            val holder = parametricState
            val settings = holder.loader
            // When nothing has been entered, the getter returns null rather than throwing.
            if (settings.bigDecimals.isEmpty() && settings.integers.isEmpty()) {
                return null
            }
            // Incomplete values also yield null; only a complete loader reaches the factories.
            if (settings.isComplete()) {
                val loader = holder.loader
                if (!loader.isComplete()) {
                    throw IllegalStateException("Parametric information is not sufficient to be exported")
                }
                return when (loader.parametricType) {
                    // The classic variant uses depth, height, width and item count, with each
                    // dimension converted to Float; the optissime variant also needs item width. A
                    // missing value throws on the non-null assertion.
                    ParametricType.OPTIMUM_CLASSIC -> ParametricInformation.optimumClassic(
                        loader.getDimension(ParametricDimension.DEPTH)!!.toFloat(),
                        loader.getDimension(ParametricDimension.HEIGHT)!!.toFloat(),
                        loader.getDimension(ParametricDimension.WIDTH)!!.toFloat(),
                        loader.getItem(ParametricItemParameter.ITEM_COUNT)!!
                    )
                    ParametricType.OPTIMUM_OPTISSIME -> ParametricInformation.optimumOptissime(
                        loader.getDimension(ParametricDimension.DEPTH)!!.toFloat(),
                        loader.getDimension(ParametricDimension.HEIGHT)!!.toFloat(),
                        loader.getDimension(ParametricDimension.WIDTH)!!.toFloat(),
                        loader.getItem(ParametricItemParameter.ITEM_COUNT)!!,
                        loader.getItem(ParametricItemParameter.ITEM_WIDTH)!!
                    )
                    // A complete loader without an optimum parametric type cannot pick a factory, so this
                    // throws instead of guessing.
                    else -> throw IllegalArgumentException("Unsupported parametric type for export : ${loader.parametricType}")
                }
            }
            return null
        }

    companion object {
        /**
         * Outer key for the nested bundle; the keys below name its entries and are shared by save
         * and restore.
         */
        private val PARAMETRIC_KEY = "CatalogParametricController_PARAMETRIC_KEY"

        private val KEY_DIMENSIONS = "bigdecimals"
        private val KEY_ITEM_VALUES = "integers"
        private val KEY_POST_FURNITURE_DATA = "isPostFurnitureData"
        private val KEY_TYPE = "parametricType"

        @JvmStatic
        fun loadConfiguration(controller: CatalogParametricController, configuration: Configuration) {
            // Does nothing without a current item.
            val currentItem = controller.currentItem
            if (currentItem != null) {
                val subscriptions = controller.subscriptions
                // Replacement path: in a visualization showing COLLECTION_FOR_REPLACEMENT with a
                // configuration to replace, the new configuration is recorded in the item's pair
                // and never goes through the normal load below.
                if (controller.displayMode == CatalogDisplayMode.VISUALIZATION && currentItem.type == CatalogListType.COLLECTION_FOR_REPLACEMENT) {
                    val replaceConfig = currentItem.configuration
                    if (replaceConfig != null) {
                        val configurationPair = currentItem.configurationPair
                        if (configurationPair != null) {
                            // The pair is updated before the feature check, so it changes even
                            // when replacement is disabled.
                            configurationPair.furnitureId = configuration.furniture().id()
                            configurationPair.configuration = configuration
                            val onLoaded = SwitchedErrorConsumer(controller, null, 2)
                            // Only when furniture replacement is enabled is the configuration
                            // validated against the configuration it replaces.
                            if (ModelConfiguration.isConfiguratorFurnitureReplaceEnabled) {
                                ConfigurationValidator.validate(
                                    subscriptions,
                                    configuration,
                                    ConfiguratorCallback(
                                        replaceConfig,
                                        configuration,
                                        subscriptions,
                                        onLoaded,
                                        3
                                    ),
                                    onLoaded
                                )
                                return
                            }
                        }
                        // A missing pair or disabled replacement also returns here without
                        // loading.
                        return
                    }
                }
                val activity = controller.activity!!
                // Outside visualization the configuration is loaded cleanly; in visualization it
                // is added to the configurations already shown.
                val loadMode = if (controller.displayMode != CatalogDisplayMode.VISUALIZATION) ConfigLoadMode.CLEAN_LOAD_CONFIG else ConfigLoadMode.ADD_CONFIGURATIONS
                val errorActivity = controller.activity!!
                // Load errors go to the activity's onError handler.
                val onError = errorActivity::onError
                ConfigurationLoader.load(
                    loadMode,
                    subscriptions,
                    configuration,
                    SwitchedErrorConsumer(onError, activity, 3)
                )
            }
        }
    }
}
