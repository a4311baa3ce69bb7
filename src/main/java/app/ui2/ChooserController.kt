/*
 * Drives one chooser screen, picked from the instance key as shades, accessories, themes or
 * configurable targets, and keeps its navigation state in a ConfiguratorState. loadTarget finds
 * the chosen placement's configuration, resets the cache and per-target flags, and calls
 * refreshData. refreshData builds a request through the presenter's chooserBuilder for the current
 * chooser type and dispatches it through the subscriptions under DATA. The registered listeners
 * receive the results: one navigation view, one container and any number of item views. loadTarget
 * must set shadeKey and hasCategory before refreshData runs, because refreshData returns early
 * without them. saveExtraState and restoreExtraState carry the state across Bundles under prefixed
 * keys.
 */
package app.ui2

import io.reactivex.rxjava3.schedulers.Schedulers

import android.os.Build
import android.os.Bundle
import app.configurator.CatalogViewMode
import app.configurator.ChooserCallbacks
import app.configurator.ConfiguratorContract
import app.configurator.ConfiguratorState
import app.configurator.ItemsView
import app.configurator.CategoryChildListener
import app.configurator.NavigationTarget
import app.configurator.SearchHolder
import app.configurator.ShadeFlags
import app.configurator4.AssemblyLoader
import app.configurator4.ConfigurationFlowAction
import app.configurator4.AccessoryItemsQuery
import app.configurator4.TargetGroup
import app.configurator4.ConfiguratorSectionType
import app.configurator4.ConfiguratorPresenter
import app.configurator4.ConfigurationItemKind
import app.configurator4.ChooserSectionGroup
import app.ui.chooser.SearchResultsRefresher
import app.ui5.ViewUtils
import app.chooser.ChooserHost
import app.configurator4.PlacementState
import app.configurator4.ShadeCountQuery
import app.configurator4.ShadeZonesLoader
import app.configurator4.ShadesRequest
import app.configurator4.SearchFilter
import app.configurator4.ThemeCountQuery
import app.configurator4.ThemeItemsAction
import app.configurator4.ShadeSearchLoader
import app.context.AppContext
import app.datalayer.factory.DataLayer
import app.message.ErrorMapper
import app.navigation.DisplayableItem
import app.navigation.drawer.BundleArgs
import app.navigation2.AccessoriesNavigationFactory
import app.navigation2.ConfigurableTargetsNavigationFactory
import app.navigation2.IndexedSelection
import app.navigation2.resolveSection
import app.navigation2.categoryId
import app.navigation2.ShadesNavigationFactory
import app.navigation2.ThemesNavigationFactory
import tabs.ChooserTabCategory
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType
import com.talrerel.osmose.core.model.enums.shades.ShadeOpacityStyle
import com.talrerel.osmose.core.model.enums.shades.ShadeRotationStyle
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.Structure
import java.math.BigDecimal
import java.sql.SQLDataException
import java.util.Locale
import java.util.Objects
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

class ChooserController(
    instanceKey: CatalogViewMode,
) : BaseNavigation(instanceKey),
    ConfiguratorContract {
    /**
     * Bundle keys are always passed through prefixedKey. saveExtraState writes them and
     * restoreExtraState reads them, so the two must keep using the same names.
     */
    companion object {
        private const val CONFIGURATION_KEY = "ChooserController_CONFIGURATION_KEY"
        private const val SURFACE_TO_FILL_KEY = "ChooserController_SURFACE_TO_FILL_KEY"
        private const val GUIDANCE_KEY = "ChooserController_GUIDANCE_KEY"
        private const val GUIDANCE_SECTION_KEY = "ChooserController_GUIDANCE_SECTION_KEY"
        private const val VIEW_CONFIGURATION_KEY = "ChooserController_VIEW_CONFIGURATION_KEY"
    }

    /**
     * Only the targets chooser maps to null. Any other key outside these four throws at
     * construction. Most branches below throw on null because only applyState has a path for the
     * targets chooser.
     */
    val chooserType: ConfiguratorSectionType? =
        when (instanceKey) {
            CatalogViewMode.CHOOSER_SHADES -> ConfiguratorSectionType.SHADES
            CatalogViewMode.CHOOSER_TARGETS -> null
            CatalogViewMode.CHOOSER_ACCESSORIES -> ConfiguratorSectionType.ACCESSORIES
            CatalogViewMode.CHOOSER_THEMES -> ConfiguratorSectionType.THEMES
            else -> throw IllegalArgumentException("Unsupported instance key : ${instanceKey.name}")
        }

    /**
     * The cast relies on createState, which produces the base class's state as a
     * ConfiguratorState.
     */
    private val data: ConfiguratorState
        get() = state as ConfiguratorState

    /** The chooser's navigation state, as the chooser screens read it. */
    val chooserData: ConfiguratorState
        get() = data

    /**
     * selectedChooser and selectedSort each hold one listener and concurrentSet holds many.
     * addListener fills them and removeListener empties them.
     */
    val listeners: ChooserState = ChooserState()
    val selection = ChooserSelection()
    /**
     * hasSearchResults, needsRefresh and isReloading are read only by notifyAccessorySelection. It
     * uses isReloading when the shade chooser is enabled, and needsRefresh together with
     * hasSearchResults otherwise.
     */
    var hasSearchResults: Boolean = false
    /**
     * Holds the hash of the last PlacementState that loadTarget accepted, and starts at 0. If the
     * same target is loaded again, its hash matches, so the history and results are kept and not
     * wiped.
     */
    private var lastLoadedHash: Int = 0
    var backgroundColorRes: Int = R.color.background_darker
    var needsRefresh: Boolean = true
    var isReloading: Boolean = false
    var pendingSearch: Boolean = false

    /**
     * Returns an error Single when no pricing section is set. For accessories, a null result from
     * execute throws at call time. For shades and themes, a null result instead becomes an error
     * Single. forceSearch is passed only to the shades request.
     */
    fun buildChooserRequest(forceSearch: Boolean): Single<*> =
        data.pricingSection?.let { mode ->
            when (chooserType) {
                ConfiguratorSectionType.ACCESSORIES -> {
                    val catalog = AppContext.presenter<ConfiguratorPresenter>().chooserBuilder
                    catalog.execute(ConfigurationFlowAction(mode, catalog)) as Single<*>?
                        ?: throw IllegalStateException("Controller is not ready")
                }

                ConfiguratorSectionType.SHADES -> {
                    val catalog = AppContext.presenter<ConfiguratorPresenter>().chooserBuilder
                    catalog.execute(
                        ShadesRequest(mode, forceSearch, catalog, data.priceFilter),
                    ) as Single<*>?
                        ?: Single.error(IllegalStateException("No controller available"))
                }

                ConfiguratorSectionType.THEMES -> {
                    val catalog = AppContext.presenter<ConfiguratorPresenter>().chooserBuilder
                    catalog.execute(ShadeSearchLoader(mode, catalog)) as Single<*>?
                        ?: Single.error(IllegalStateException("Controller not available"))
                }

                null -> throw IllegalArgumentException("Unsupported chooser type : null")
            }
        }
            ?: Single.error<Any>(IllegalStateException("No chooser configuration available"))

    /**
     * Accessories and themes hand an empty list to the action, which fills it in place, and that
     * same list is returned. Shades map each history instance to the configuration's shade at the
     * instance's parent and target id. mapNotNull drops instances that have no shade there, so
     * three instances with one shade found give one item. Without a pricing section the result is
     * an empty list.
     */
    fun loadSections(): List<PartChooserItem> =
        data.pricingSection?.let { mode ->
            when (chooserType) {
                ConfiguratorSectionType.ACCESSORIES -> {
                    val catalog = AppContext.presenter<ConfiguratorPresenter>().chooserBuilder
                    val history = data.history
                    val items = ArrayList<PartChooserItem>()
                    catalog.execute(AccessoryItemsQuery(mode, catalog, history, items))
                    items
                }
                // The shades the configuration has at the place's zones, as the other sections' chosen parts.
                ConfiguratorSectionType.SHADES -> (data.history as List<PartInstance>).mapNotNull { instance ->
                    data.configuration?.shadeOnParentAndZone(instance.location().parentId, instance.compatibility().targetId)
                        ?.let { PartChooserItem(instance.location().level, it) }
                }
                ConfiguratorSectionType.THEMES -> {
                    val catalog = AppContext.presenter<ConfiguratorPresenter>().chooserBuilder
                    val history = data.history as List<PartInstance>
                    val items = ArrayList<PartChooserItem>()
                    catalog.execute(ThemeItemsAction(catalog, history, items))
                    items
                }
                null -> throw IllegalArgumentException("Unsupported chooser type : null")
            }
        }
            ?: emptyList()

    /**
     * Visible only when all of these hold: the view is not expanded, the current item is an
     * IndexedSelection, the saved state has search open, and that item's content type displays
     * search results. Any other case, including a null mode or item, gives false.
     */
    private fun isSearchVisible(): Boolean {
        val activeItem =
            (if (!data.isExpanded) (data.currentMode?.currentItem as IndexedSelection?)?.contentType else null)
                ?.takeIf {
                    data.savedState.isSearchOpen
                }

        return activeItem != null && activeItem.displaysSearchResults()
    }

    /**
     * Needs both an active shade search and a visible search panel, so a search that stays active
     * while the panel is closed counts as inactive.
     */
    fun isSearchActive(): Boolean = data.hasActiveShadeSearch() && isSearchVisible()

    /**
     * Accessories always count 0. For shades, a null result from execute counts as 0, but for
     * themes it becomes an error. Without a pricing section the count is 0.
     */
    fun countSearchResults(): Single<out Long> =
        data.pricingSection
            ?.let { section ->
                when (chooserType) {
                    ConfiguratorSectionType.ACCESSORIES -> Single.just(0L)
                    ConfiguratorSectionType.SHADES ->
                        AppContext.presenter<ConfiguratorPresenter>()
                            .chooserBuilder
                            .execute(ShadeCountQuery(section)) as Single<out Long>?
                            ?: Single.just(0L)
                    ConfiguratorSectionType.THEMES ->
                        AppContext.presenter<ConfiguratorPresenter>()
                            .chooserBuilder
                            .execute(ThemeCountQuery(section)) as Single<out Long>?
                            ?: Single.error(IllegalStateException("Controller not available"))
                    null -> throw IllegalArgumentException("Unsupported chooser type : null")
                }
            }
            ?: Single.just(0L)

    /**
     * Does nothing until the controller is ready. It then posts ChooserRunnable with 2 to the UI
     * thread, and activity!! throws if no activity is attached.
     */
    fun refreshOnUiThread() {
        if (ready) {
            activity!!.runOnUiThread(ChooserRunnable(this, 2))
        }
    }

    /**
     * With a count of 12 the title reads as the search label followed by " (12)". With null it is
     * the plain label. The number is formatted with the default locale. The title is applied to
     * the navigation view's apply button once that view is ready.
     */
    fun showSearchCount(count: Long?) {
        if (ready) {
            val title =
                if (count != null) {
                    String.format(
                        Locale.getDefault(),
                        "%s (%d)",
                        app.support.SupportHelpers.stringFromController(this, R.string.search),
                        count,
                    )
                } else {
                    app.support.SupportHelpers.stringFromController(this, R.string.search)
                }
            listeners.selectedSort?.let {
                (it as ChooserNavigation_Base).runWhenReady { holder -> holder.applyButton.text = title }
            }
        }
    }

    /**
     * Clears the navigation adapter once that view has started, and each item view's adapter once
     * it is ready. It then posts ChooserRunnable with 1. Unlike refreshOnUiThread it does not
     * check ready, so it needs an attached activity.
     */
    fun clearNavigationContent() {
        (listeners.selectedSort as ChooserNavigation_Base?)?.apply {
            runWhenStarted { adapter?.clear() }
        }
        listeners.concurrentSet.forEach { item ->
            (item as Chooser_Base).runWhenReady { item.itemsAdapter?.clear() }
        }
        activity!!.runOnUiThread(ChooserRunnable(this, 1))
    }

    /**
     * Only the accessories chooser acts, and it looks at the first item only, which must be an
     * accessory part. Example: with isDefault true and an accessory that has shades, hosts receive
     * only onAccessoryRemoved. With isDefault false and the selection flag true, they receive
     * onAccessoryClicked and then onAccessoryRemoved.
     */
    fun notifyAccessorySelection(
        items: List<PartChooserItem>,
        isDefault: Boolean,
        enableShadeChooser: Boolean,
    ) {
        when (chooserType) {
            ConfiguratorSectionType.SHADES, ConfiguratorSectionType.THEMES -> Unit
            ConfiguratorSectionType.ACCESSORIES -> {
                val item = items.firstOrNull()
                if (item != null && item.part().partType() == ConfigurationPartType.accessory) {
                    val controller = AppContext.presenter<ConfiguratorPresenter>()
                    val accessory = item.part() as Accessory
                    val isCurrentSelection =
                        if (enableShadeChooser) {
                            isReloading
                        } else {
                            needsRefresh && hasSearchResults
                        }
                    val selection = controller.listeners.uiListeners.filterIsInstance<ChooserHost>()
                    if (!isDefault) {
                        selection.forEach { it.onAccessoryClicked(accessory) }
                    }
                    if (accessory.hasShades() && (isCurrentSelection || isDefault)) {
                        selection.forEach { it.onAccessoryRemoved(accessory) }
                    }
                }
            }
            null -> throw IllegalArgumentException("Unsupported chooser type : null")
        }
    }

    /**
     * The section groups of the loaded results: those of the target group [sectionId] when one is
     * given, and without [includeNested] only the groups that belong to a target group.
     */
    fun targetedSectionData(sectionId: Long?, includeNested: Boolean): List<ChooserSectionGroup> =
        data.results.filterIsInstance<ChooserSectionGroup>().filter {
            (sectionId == null || it.section?.groupId == sectionId) && (includeNested || it.section != null)
        }

    /** Shows the loaded results in the navigation chooser and opens its first screen. */
    fun update() {
        (listeners.selectedSort as ChooserNavigation_Base?)?.let { it.runWhenReady(SearchResultsRefresher(it)) }
    }

    override fun hideKeyboard() {
        // currentFocus is null when no view has focus or no activity is attached. In that case
        // null is what gets passed on.
        ViewUtils.hideKeyboard(activity?.currentFocus)
    }

    /** Runs the search typed in the search panel, as the panel's apply button does. */
    override fun makeSearch(apply: Boolean) {
        // When apply is false nothing happens.
        if (apply) (listeners.selectedSort as ChooserNavigation_Base?)?.refreshSelection(false, false)
    }

    fun observeSearchCount() {
        // Using replace under SEARCH_COUNT means a second call swaps the earlier count provider
        // for a new one instead of adding another.
        subscriptions.replace(
            SearchDataType.SEARCH_COUNT,
            ProjectObservableProvider(this),
        )
    }

    /**
     * Returns early unless a shade key is set and hasCategory is true, which loadTarget,
     * restoreExtraState and onNavigationChanged arrange. Each item view shows its loading state
     * before the request starts.
     */
    fun refreshData() {
        if (data.shadeKey == null || !data.hasCategory) {
            return
        }
        val wipeSubscription = ClearNavigationAction(this)
        listeners.concurrentSet.forEach { item ->
            (item as Chooser_Base).runWhenReady { item.showLoading() }
        }

        // With a pricing section known, the chooser request is built directly and forced when the
        // search is active. Otherwise the data is first loaded from the shade key, and the
        // ChooserConfigurationMapper maps it into the request.
        val source: Single<*> =
            if (data.pricingSection != null) {
                buildChooserRequest(isSearchActive())
            } else {
                val shadeKey = data.shadeKey
                val single: Maybe<*> =
                    when {
                        shadeKey == null -> Maybe.empty<Any>()
                        else ->
                            when (chooserType) {
                                ConfiguratorSectionType.ACCESSORIES ->
                                    AppContext.presenter<ConfiguratorPresenter>()
                                        .chooserBuilder
                                        .execute(AssemblyLoader(data.shadeKey!!)) as Maybe<*>?
                                        ?: Maybe.empty<Any>()
                                ConfiguratorSectionType.SHADES ->
                                    AppContext.presenter<ConfiguratorPresenter>()
                                        .chooserBuilder
                                        .execute(ShadeZonesLoader(data.shadeKey!!)) as Maybe<*>?
                                        ?: Maybe.empty<Any>()
                                // Themes need no lookup. The query is built locally from one
                                // TargetGroup, with ModelConfiguration.isThemeSearchEnabled as its
                                // fifth argument.
                                ConfiguratorSectionType.THEMES -> {
                                    val query =
                                        SearchFilter.create(
                                            ConfiguratorSectionType.THEMES,
                                            data.shadeKey!!,
                                            listOf(
                                                TargetGroup(
                                                    0L,
                                                    emptyList(),
                                                    "",
                                                    null,
                                                    ModelConfiguration.isThemeSearchEnabled,
                                                    false,
                                                    false,
                                                ),
                                            ),
                                        )
                                    // Emits the single theme query on the background scheduler
                                    Objects.requireNonNull(query, "item is null")
                                    val just = Maybe.just(query)
                                    val scheduler = Schedulers.io()
                                    Objects.requireNonNull(scheduler, "scheduler is null")
                                    just.subscribeOn(scheduler)
                                }
                                null -> throw IllegalArgumentException("Unsupported chooser type : null")
                            }
                    }

                // The mapper is cast so that it fits flatMapSingle's Function<Any, Single<Any>>.
                // With toSingle, an empty load from a null execute result ends the Single with a
                // NoSuchElementException instead of a value.
                @Suppress("UNCHECKED_CAST")
                (single as Maybe<Any>).flatMapSingle(ChooserConfigurationMapper(this) as io.reactivex.rxjava3.functions.Function<Any, Single<Any>>).toSingle()
            }
        // The DATA slot gets the combined source, this controller and the wipe action created
        // above, so results and clearing go through one dispatch.
        subscriptions.dispatch(
            SearchDataType.DATA,
            ZipSubscribeAction(source, this, wipeSubscription),
        )
    }

    /**
     * Returns an empty list without a pricing section. chooserType!! throws for the targets
     * chooser. Only accessories and shades read a boolean resource to enable title selection.
     * Example: with title selection off and filterKey already set, filterKey is cleared and
     * titleChanged is true. With it on and items present, filterKey becomes the first item's name
     * with categories.
     */
    fun loadChooserItems(): List<PartChooserItem> {
        if (data.pricingSection == null) {
            return emptyList()
        }
        val chooserItems = loadSections()
        val context = activity!!

        val titleSelectionEnabled =
            when (chooserType!!) {
                ConfiguratorSectionType.ACCESSORIES -> context.resources.getBoolean(R.bool.enable_accessory_chooser_title_selection)
                ConfiguratorSectionType.SHADES -> context.resources.getBoolean(R.bool.enable_shade_chooser_title_selection)
                else -> false
            }

        val titleChanged =
            if (titleSelectionEnabled && chooserItems.isNotEmpty()) {
                data.filterKey = chooserItems[0].part().nameWithCategories()
                true
            } else if (data.filterKey != null) {
                data.filterKey = null
                true
            } else {
                false
            }

        if (titleChanged && ready) {
            // The title refresh, ChooserRunnable with 0, is posted only when the title changed and
            // the controller is ready.
            activity!!.runOnUiThread(ChooserRunnable(this, 0))
        }

        // Every item view gets the list, even when it is empty.
        listeners.concurrentSet.forEach {
            (it as ItemsView).showItems(chooserItems)
        }

        return chooserItems
    }

    /**
     * If the presenter finds no configuration for the id, the method returns before changing
     * anything. Otherwise every call sets the shade key and hasCategory, clears the cache and
     * drops the pricing section. History, results and per-target flags are reset only when the
     * target's hash differs from the last one.
     */
    fun loadTarget(toLoad: PlacementState) {
        with(data) {
            configuration =
                AppContext.presenter<ConfiguratorPresenter>().projectStateStore.configurationSelection.findConfiguration(toLoad.id)
                    ?: return
            shadeKey = toLoad
            hasCategory = true
            cache.clear()
            pricingSection = null
            if (lastLoadedHash != toLoad.hashCode()) {
                lastLoadedHash = toLoad.hashCode()
                history.clear()
                results.clear()
                isExpanded = true
                // Item views show their empty state, so results from the previous target are not
                // left on screen while the new one loads.
                listeners.concurrentSet.forEach { (it as ItemsView).showEmpty() }
                with(savedState) {
                    // Both accessories and structures set the same flags from the modifiable.
                    // Shades take isEmpty from an ACTIVABLE opacity style and isReset from an
                    // ACTIVABLE rotation style. Other target kinds leave the saved flags as they
                    // were.
                    when (toLoad.target) {
                        ConfigurationItemKind.ACCESSORY -> (toLoad.modifiable as Accessory).also {
                            when (chooserType) {
                                ConfiguratorSectionType.ACCESSORIES -> {
                                    priceFilter = it.surface()
                                    isEmpty = false
                                    isReset = false
                                }
                                ConfiguratorSectionType.SHADES -> {
                                    priceFilter = it.surface()
                                    isEmpty = it.shadeOpacityStyle() == ShadeOpacityStyle.ACTIVABLE
                                    isReset = it.shadeRotationStyle() == ShadeRotationStyle.ACTIVABLE
                                }
                                ConfiguratorSectionType.THEMES -> {
                                    priceFilter = null
                                    isEmpty = false
                                    isReset = false
                                }
                                null -> throw IllegalArgumentException("Unsupported chooser type : null")
                            }
                        }
                        ConfigurationItemKind.STRUCTURE -> (toLoad.modifiable as Structure).also {
                            when (chooserType) {
                                ConfiguratorSectionType.ACCESSORIES -> {
                                    priceFilter = it.surface()
                                    isEmpty = false
                                    isReset = false
                                }
                                ConfiguratorSectionType.SHADES -> {
                                    priceFilter = it.surface()
                                    isEmpty = it.shadeOpacityStyle() == ShadeOpacityStyle.ACTIVABLE
                                    isReset = it.shadeRotationStyle() == ShadeRotationStyle.ACTIVABLE
                                }
                                ConfiguratorSectionType.THEMES -> {
                                    priceFilter = null
                                    isEmpty = false
                                    isReset = false
                                }
                                null -> throw IllegalArgumentException("Unsupported chooser type : null")
                            }
                        }
                        else -> Unit
                    }
                }
            }

            // At this point the shade key is set and hasCategory is true, so refreshData passes
            // its early check.
            refreshData()
        }
    }

    /**
     * The cache is used only when a search is requested, a shade search is active and the cache is
     * not empty. Then a null section takes the first cached list in the map's iteration order, and
     * a missing section gives an empty list. Otherwise the full results are returned whatever the
     * section.
     */
    fun getItemsForSection(
        section: Long?,
        withSearch: Boolean,
    ): List<ChooserSectionGroup> =
        if (withSearch && data.hasActiveShadeSearch() && data.cache.isNotEmpty()) {
            if (section == null) {
                (data.cache.values.firstOrNull() as List<ChooserSectionGroup>?) ?: emptyList()
            } else if (data.cache.containsKey(section)) {
                data.cache[section]!! as List<ChooserSectionGroup>
            } else {
                emptyList()
            }
        } else {
            data.results as List<ChooserSectionGroup>
        }

    /**
     * One listener can fill several roles at once. The single slots keep only the latest listener
     * of their kind.
     */
    override fun addListener(listener: Any) {
        listeners.let {
            if (listener is ChooserCallbacks) {
                it.selectedChooser = listener
            }
            if (listener is CategoryChildListener) {
                it.selectedSort = listener
            }
            if (listener is ItemsView) {
                it.concurrentSet.add(listener)
            }
        }
        super.addListener(listener)
    }

    /**
     * A slot is cleared only when it holds an object equal to this listener, so removing a
     * listener that was replaced earlier leaves the newer one in place.
     */
    override fun removeListener(listener: Any) {
        listeners.let {
            if (it.selectedChooser == listener) it.selectedChooser = null
            if (it.selectedSort == listener) it.selectedSort = null
            (it.concurrentSet as MutableCollection<Any>).remove(listener)
        }
        super.removeListener(listener)
    }

    /**
     * This is the one place where a null chooser type is valid: it selects the configurable
     * targets navigation. Each factory receives the current view index and this controller twice.
     */
    override fun applyState() {
        when (chooserType) {
            null ->
                data.currentMode =
                    ConfigurableTargetsNavigationFactory(
                        data.viewIndex,
                        this,
                        this,
                        instanceKey,
                    )
            ConfiguratorSectionType.ACCESSORIES ->
                data.currentMode =
                    AccessoriesNavigationFactory(
                        data.viewIndex,
                        this,
                        this,
                        instanceKey,
                    )
            ConfiguratorSectionType.SHADES ->
                data.currentMode =
                    ShadesNavigationFactory(
                        data.viewIndex,
                        this,
                        this,
                        instanceKey,
                    )
            ConfiguratorSectionType.THEMES ->
                data.currentMode =
                    ThemesNavigationFactory(
                        data.viewIndex,
                        this,
                        this,
                        instanceKey,
                    )
        }
    }

    /**
     * The data getter casts to ConfiguratorState, so this must keep returning one.
     */
    override fun createState(): SearchHolder = ConfiguratorState()

    /**
     * The configuration is cleared first. A missing id reads as -1 and goes to readConfiguration.
     * An SQLDataException is reported through the navigator as an error event, and the
     * configuration stays null.
     */
    override fun restoreExtraState(savedState: Bundle) {
        with(data) {
            configuration = null
            savedState.getLong(prefixedKey(CONFIGURATION_KEY), -1).also { id ->
                try {
                    val loaded = DataLayer.configurationData.readConfiguration(id)
                    if (loaded != null) {
                        configuration = loaded
                    }
                } catch (e: SQLDataException) {
                    AppContext.navigator().onErrorEvent(ErrorMapper.map(e).message)
                }
            }
            // On SDK versions above 33 the values are read through BundleArgs, and below that
            // through getSerializable. Keys that saveExtraState skipped for null values read back
            // as null.
            priceFilter =
                (
                    if (Build.VERSION.SDK_INT > 33) {
                        BundleArgs.readDecimalArg(savedState, prefixedKey(SURFACE_TO_FILL_KEY)) as BigDecimal?
                    } else {
                        savedState.getSerializable(prefixedKey(SURFACE_TO_FILL_KEY)) as BigDecimal?
                    }
                )
            searchText =
                if (Build.VERSION.SDK_INT > 33) {
                    BundleArgs.readStringArg(savedState, prefixedKey(GUIDANCE_KEY)) as String?
                } else {
                    savedState.getSerializable(prefixedKey(GUIDANCE_KEY)) as String?
                }
            sortKey =
                if (Build.VERSION.SDK_INT > 33) {
                    BundleArgs.readStringArg(savedState, prefixedKey(GUIDANCE_SECTION_KEY)) as String?
                } else {
                    savedState.getSerializable(prefixedKey(GUIDANCE_SECTION_KEY)) as String?
                }
            val viewConfigurationKey = prefixedKey(VIEW_CONFIGURATION_KEY)
            // The view flags are always saved, so a Bundle without them fails with an
            // IllegalStateException that names the key.
            val flags =
                (
                    (
                        if (Build.VERSION.SDK_INT > 33) {
                            BundleArgs.readControllerArg(savedState, viewConfigurationKey)
                        } else {
                            savedState.getSerializable(viewConfigurationKey) as ShadeFlags?
                        }
                    )
                        ?: error("Could not retrieve $viewConfigurationKey serializable value.")
                ) as ShadeFlags
            with(this.savedState) {
                isSearchOpen = flags.isSearchOpen
                isInSearchMode = flags.isInSearchMode
                isReset = flags.isReset
                isEmpty = flags.isEmpty
            }
            // A restored state is marked as loading (hasCategory and isLoading are one flag), so
            // refreshData can run once a key is present.
            isLoading = false
            hasCategory = true
        }
    }

    /**
     * Does nothing until ready. Back is enabled only when the screen is not at its root and search
     * mode is off. Example: a container in a non-targets tab with several targets makes isAtRoot
     * false even when the mode is single, so Back stays enabled. The container then refreshes its
     * navigation.
     */
    override fun onItemShown(item: DisplayableItem) {
        if (ready) {
            with(data) {
                val isBusy = savedState.isInSearchMode
                // Back stays available while a container shows several targets outside the targets tab
                val isAtRoot =
                    (listeners.selectedChooser as Chooser_Container?)?.let { chooser ->
                        chooser.currentTab?.category != ChooserTabCategory.CONFIGURABLE_TARGETS && chooser.isMultipleTargets
                    } != true &&
                        currentMode?.isSingle() == true
                with(pendingActions) {
                    setFlagValue(NavigationTarget.BACK, !isAtRoot && !isBusy)
                    setFlagValue(NavigationTarget.SEARCH, isSearchVisible())
                    updateFlagSet(NavigationTarget.SEARCH, hasActiveShadeSearch())
                }
            }
            listeners.selectedChooser?.let { (it as Chooser_Container).refreshNavigation() }
        }
    }

    /**
     * Writes the configuration id, price filter, search text and sort key only when they are not
     * null. The flags are always written, because restoreExtraState requires them.
     */
    override fun saveExtraState(outState: Bundle) {
        with(data) {
            configuration?.instanceId()?.let { outState.putLong(prefixedKey(CONFIGURATION_KEY), it) }
            priceFilter?.let {
                outState.putSerializable(
                    prefixedKey(SURFACE_TO_FILL_KEY),
                    it,
                )
            }
            searchText?.let { outState.putSerializable(prefixedKey(GUIDANCE_KEY), it) }
            sortKey?.let { outState.putSerializable(prefixedKey(GUIDANCE_SECTION_KEY), it) }
            outState.putSerializable(prefixedKey(VIEW_CONFIGURATION_KEY), savedState)
        }
    }

    /**
     * Example: if resolveSection returns a group whose section has no groupId and the selection
     * has no categoryId, then groupId is 0 and section is -1. If nothing resolves, section stays
     * null and the shade search is left unchanged.
     */
    override fun onNavigationChanged(newNavigation: ArrayList<*>) {
        (data.currentMode?.currentItem as IndexedSelection?)?.let { selection ->
            var groupId = 0L
            var section: Long? = null
            val resolved = selection.resolveSection(data)
            if (resolved != null) {
                groupId = resolved.section?.groupId ?: 0L
                section = selection.categoryId ?: -1L
            }
            if (section != null) {
                data.getShadeSearch()?.setSectionAndCategory(groupId, section)
            }
            // Reloads only for a view that displays search results during an active shade search
            // whose section is not cached yet. Setting hasCategory lets refreshData pass its
            // check, which still requires a shade key.
            if (selection.contentType.displaysSearchResults() &&
                data.hasActiveShadeSearch() &&
                (section == null || data.cache.containsKey(section).not())
            ) {
                data.hasCategory = true
                refreshData()
            }
        }
    }
}
