/*
 * Hosts the part chooser as a fragment. It keeps a list of tabs and maps each tab to a chooser
 * controller, keyed by section, with the null key holding the targets controller. It also maps
 * each tab to a navigation fragment that is created on first use, and mirrors the tabs into a
 * click-handler adapter driven by a multiple-selection manager. updateTabsFromState builds section
 * tabs from a SearchFilter and rebuilds target tabs from the targets controller's data.
 * refreshTabs then pushes the menu items, checks that selectedTab is still valid and routes any
 * change through selectTabInternal. onAttach fills the controllers before onCreate creates the
 * adapter and selection manager, so menu updates do nothing until both exist.
 */
package com.talrerel.osmose.android.activities.fragments.visualization.choosers

import app.adapter.OnItemsAvailableListener
import app.adapter.SelectionActionMode
import app.adapter.SelectionMode
import app.adapter.BaseItemAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.command.UiEvent
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigationAccessories
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigationShades
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigationTargets
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigationThemes
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.interfaces.Modifiable
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation
import app.configurator.ChooserCallbacks
import app.ui2.ChooserController
import app.configurator.ConfiguratorState
import app.configurator.ConfigurableTargets
import app.chooser.ChooserHost
import app.ui.TitledView
import app.loading.PartChooserItemState
import app.callbacks3.AppConfigListener
import tabs.ChooserTab
import tabs.ChooserTabCategory
import tabs.ChooserTabMainMenu
import tabs.ChooserTabType
import tabs.SectionTab
import tabs.TargetTab
import app.context.AppContext
import saved.Refreshable
import app.presenter.BasePresenter
import app.chooser.tools.AccessorySelectionClearer
import app.chooser.tools.AccessoryShadesOpener
import app.chooser.tools.SelectedItemProvider
import app.chooser.tools.BackPressHandler
import app.chooser.tools.ChooserBothModeHandler
import app.chooser.tools.ChooserLayoutApplier
import app.chooser.tools.ChooserViewHolder
import app.chooser.tools.ControllerSubscriber
import app.chooser.tools.ToolChooserTargetProvider
import app.chooser.tools.FullscreenFlagProvider
import app.chooser.tools.ThreeTabsFlagProvider
import app.chooser.tools.ChooserButtonsUpdater
import app.chooser.tools.ChooserItemMatcher
import app.chooser.tools.ChooserContentUpdater2
import app.chooser.tools.TabsEnabledChecker
import app.chooser.tools.EmptyStateUpdater
import app.chooser.tools.SelectionApplier
import app.chooser.tools.TargetAppliedAction
import app.chooser.tools.EntryTypeFilter
import app.configurator4.ChooserMode
import app.configurator4.ChooserParams
import app.configurator4.SearchFilter
import app.configurator4.ConfiguratorSectionType
import app.configurator4.ConfiguratorPresenter
import app.configurator4.TargetGroup
import app.ui.chooser.SearchResultsUpdater
import app.toolbox.ToolboxRequest
import app.toolbox.ConfigurableTargetOp
import app.toolbox.ToolboxType
import app.chooser.sections.ChooserItemClickHandler
import app.chooser.sections.ChooserTabItem

/**
 * Chooser container for handling content displayed for chooser sections.
 */
class Chooser_Container :
    BaseFragment<ChooserViewHolder>(),
    ChooserHost,
    ChooserCallbacks,
    OnItemsAvailableListener,
    AppConfigListener {
    /**
     * Current tab section
     */
    var tabState: ChooserParams? = null

    /**
     * Chooser section matching the current tab state.
     */
    val tabSection: ConfiguratorSectionType?
        get() = when (tabState?.chooserMode) {
            // Both ACCESSORIES and BOTH resolve to the accessories section, so a BOTH tab state
            // uses the accessories controller. Any unlisted mode, or a null tabState, yields null.
            ChooserMode.ACCESSORIES,
            ChooserMode.BOTH,
            -> ConfiguratorSectionType.ACCESSORIES
            ChooserMode.ACCESSORY_SHADES,
            ChooserMode.STRUCTURE_SHADES,
            -> ConfiguratorSectionType.SHADES
            ChooserMode.THEMES -> ConfiguratorSectionType.THEMES
            else -> null
        }

    /**
     * Current configuration target.
     */
    private var configurationTarget: ToolboxRequest? = null

    /**
     * Last configuration target.
     */
    var lastTarget: ToolboxRequest? = null

    /**
     * Set of available controllers.
     */
    val controllers: MutableMap<ConfiguratorSectionType?, ChooserController> =
        LinkedHashMap()

    /**
     * Set of navigation fragments.
     */
    val navigationFragments: MutableMap<ChooserTab, ChooserNavigation_Base> =
        LinkedHashMap()

    /**
     * Current chooser tab displayed.
     */
    var currentTab: ChooserTab? = null

    /**
     * Currently selected tab.
     */
    var selectedTab: ChooserTab? = null

    /**
     * Array of tabs.
     */
    val tabs = ArrayList<ChooserTab>()

    /**
     * Collection of supported chooser sections.
     */
    val supportedSections = ArrayList<ConfiguratorSectionType>()

    /**
     * Default configuration target.
     */
    val defaultTarget: ToolboxRequest by lazy(ToolChooserTargetProvider(this))
    /**
     * Set by selectShadesTab when no shades section tab exists yet, and reset to false by
     * removeShadesTabs.
     */
    var shadesPending = false
    /**
     * Created in onCreate. refreshTabs returns early while it is null, and updateSelection only
     * reaches its non-null assertion after selectionManager is set, which onCreate does right
     * after this field.
     */
    var tabController: ChooserItemClickHandler? = null
    /**
     * Multiple-selection manager built over tabController in onCreate. While it is null,
     * updateSelection has nothing to update.
     */
    var selectionManager: SelectionActionMode? = null

    /**
     * Each of these lazy flags is computed once, on first access, by a delegate object given this
     * fragment, and keeps that value for the fragment's lifetime.
     */
    val isTabbed: Boolean by lazy(TabsEnabledChecker(this))

    val isFullscreen: Boolean by lazy(FullscreenFlagProvider(this))

    /**
     * Only takes effect together with an in-app configuration target type; see
     * usesInAppConfigTabs.
     */
    val inAppConfigTabs: Boolean by lazy(ThreeTabsFlagProvider(this))

    /**
     * View state of the controller of the current tab.
     */
    val currentTabConfig: ConfiguratorState?
        get() {
            // Yields null when there is no current tab, when the current tab is the main menu
            // (getControllerFor returns null), or when the controller map has no entry, as after
            // onDetach clears it.
            val tab = currentTab
            val controller = if (tab != null) getControllerFor(tab) else null
            return if (controller != null) (controller as ChooserController).chooserData else null
        }

    /**
     * Controller of the configurable targets navigation.
     */
    val mainController: ChooserController?
        get() = controllers[null]

    /**
     * Updates selection items with relevant tabs.
     */
    fun updateSelection() {
        // Returns before onCreate has created the selection manager. Otherwise the existing
        // selection is cleared first, so tabs selected earlier do not stay highlighted.
        val manager = selectionManager ?: return
        manager.tryClearSelection(false)

        // Select fitting tab.
        val adapter = tabController!!
        // In the classic layout, the first adapter item stays selected alongside the selected tab.
        // This is the main menu entry when refreshTabs added one, and it is why the manager uses
        // multiple selection.
        if (!usesInAppConfigTabs()) {
            (adapter.items.firstOrNull() as ChooserTabItem?)?.let {
                manager.selectItem(it)
            }
        }
        // Assign new tab.
        val tab = selectedTab?.let { ChooserTabItem(it) }
        tab?.let {
            manager.selectItem(it)
        }
    }

    fun hasFixedTabs(): Boolean = false

    /**
     * Updates selection items with relevant tabs.
     */
    override fun onItemsAvailable() {
        // Reapplies the tab selection whenever the adapter reports that items are available.
        updateSelection()
    }

    /**
     * Selects given chooser tab.
     *
     * @param tab              Tab to select.
     * @param updateTitle      Indicates if content title needs to be updated.
     * @param hasMultipleSteps Indicates if configurable target tab has multiple steps.
     */
    fun selectTabInternal(tab: ChooserTab?, updateTitle: Boolean = false, hasMultipleSteps: Boolean = false) {
        // Handle tab depending on type.
        if (tab?.category == ChooserTabCategory.MAIN_MENU) {
            // The main menu tab never becomes the selected or current tab. It only asks the
            // current tab's navigation to update its search results once that view is attached.
            currentTab?.let {
                val navigation = getNavigationFor(it)
                navigation.viewHelper.whenAttached(SearchResultsUpdater(navigation))
            }
            return
        } else if (tab in tabs) {
            // Assign selected tab if valid.
            selectedTab = tab
        }

        // Only a TargetTab can carry a configurable target. Every other tab, and a null tab,
        // yields null.
        val target: ConfigurableTarget? = if (tab is TargetTab) {
            tab.target
        } else {
            null
        }
        // A tab with a concrete target is handed to the toolbox as a ConfigurableTargetOp instead
        // of being shown here. selectedTab may already have changed above, but currentTab is left
        // as it was.
        if (target != null) {
            // Select configurable target by opening detail selection.
            val toolbox = (AppContext.presenter<ConfiguratorPresenter>()).toolboxController
            toolbox.dispatch(ConfigurableTargetOp(target, toolbox))
            return
        } else if (currentTab == tab) {
            // Case where tab is unchanged, but needs to be refreshed.
            if (tab is TargetTab) {
                // Selecting the current target tab again calls onReselect on every observer of its
                // controller's selection instead of rebuilding content. A current section tab
                // simply returns.
                val controller = getControllerFor(tab)
                controller?.let {
                    for (observer in (it as ChooserController).selection.observers) {
                        observer.onReselect()
                    }
                }
            }
            // A null tab while no tab is current also ends here, since currentTab == tab holds. A
            // null tab while some tab is current falls through to the deferred content update.
            return
        } else {
            // Ensure further navigation is deferred.
            runWhenStarted(ChooserContentUpdater2(this, tab, updateTitle, hasMultipleSteps))
        }
    }

    /**
     * Selects given chooser tab.
     */
    fun selectTab(tab: ChooserTab) {
        // Tapping the already selected tab works as back navigation inside the current tab's
        // navigation fragment.
        if (selectedTab == tab) {
            currentTab?.let {
                getNavigationFor(it).onBackPressed()
            }
        } else {
            // tryApplyTarget runs only for a configurable targets tab in the classic layout,
            // because of the short-circuit. When it reports a changed target, the call ends
            // without selecting the tab.
            if (tab.category == ChooserTabCategory.CONFIGURABLE_TARGETS &&
                !usesInAppConfigTabs() &&
                tryApplyTarget()
            ) {
                return
            }
            selectTabInternal(tab)
        }
    }

    /**
     * Selects the first shades tab, or remembers to do so once it is available.
     */
    fun selectShadesTab() {
        // Several shade tabs can exist, one per tag group built in updateTabsFromState. Only the
        // first is selected.
        val shadesTab = tabs.firstOrNull { it is SectionTab && it.section == ConfiguratorSectionType.SHADES }
        if (shadesTab != null) {
            selectTabInternal(shadesTab)
        } else {
            // No shades section tab is present yet, so the request is recorded instead.
            shadesPending = true
        }
    }

    fun removeTabsOfSection(section: ConfiguratorSectionType) {
        // ChooserItemMatcher is the removal predicate. Unlike removeShadesTabs, this method
        // neither clears shadesPending nor refreshes the menu.
        tabs.removeAll(ChooserItemMatcher(section))
    }

    fun removeShadesTabs() {
        removeTabsOfSection(ConfiguratorSectionType.SHADES)
        // Cancels any pending shade selection and rebuilds the menu. If the selected tab was
        // removed, refreshTabs picks a replacement.
        shadesPending = false
        refreshTabs()
    }

    /**
     * Subscribes to the configurable target data of given target.
     */
    fun registerTargetData(target: ToolboxRequest, triggerRefresh: Boolean) {
        // Always stored under the same constant key, so each call registers in the slot used by
        // the previous subscription for target data.
        subscriptions.replace(
            "ChooserConfigurableTargetDataKey",
            ControllerSubscriber(this, target, triggerRefresh),
        )
    }

    /**
     * Updates chooser tabs with fitting content.
     *
     * @param section Section.
     */
    fun updateTabsFromState(section: SearchFilter?) {
        // Ignore tabs update for detached chooser container as some components might not be properly
        // attached.
        if (isDetached) {
            // A detached container skips the update entirely, including refreshTabs.
            return
        }
        // Clear current tabs if matching section is null.
        if (section == null) {
            // A null section wipes every tab, but the method continues so target tabs can be
            // rebuilt and refreshTabs still runs.
            tabs.clear()
        }
        // Collects section tabs for this section only. They reach tabs through SelectionApplier,
        // and the first of them is preferred when selecting below.
        val newTabs = ArrayList<ChooserTab>()
        var target: ConfigurableTarget? = null
        if (section != null) {
            val type = section.source
            // A section missing from supportedSections contributes no section tabs, though the
            // target tab handling below still runs.
            if (type in supportedSections) {
                // The when lists every section type without an else. Themes always yield one tab
                // with a null group. Accessories and shades yield one tab per tag group, so three
                // tags give three SectionTabs and an empty tag list gives none.
                val categories: List<TargetGroup?> = when (type) {
                    ConfiguratorSectionType.THEMES -> listOf(null)
                    ConfiguratorSectionType.ACCESSORIES,
                    ConfiguratorSectionType.SHADES,
                    -> section.tags
                }
                val sectionData = categories.map { group ->
                    SectionTab(section, group)
                }
                for (sectionTab in sectionData) {
                    newTabs.add(sectionTab)
                }
            }
            // Update selected tab if necessary.
            if (usesInAppConfigTabs()) {
                // In the in-app tab layout, the incoming section picks which existing target tab
                // becomes selected. Shades map to SHADES, accessories to ACCESSORIES or MODULES,
                // and any other section to null.
                val tabType = when (type) {
                    ConfiguratorSectionType.ACCESSORIES -> {
                        var accessoriesType = ChooserTabType.ACCESSORIES
                        val selection = section.placement
                        val modifiable = selection.modifiable
                        if (modifiable != null) {
                            // Only the first part target is used. Its compatibility target filters
                            // the accessory locations, and only the first matching location is
                            // examined.
                            val partTarget = selection.partTargets.firstOrNull() as PartInstance.PartTarget?
                            val compatibility = partTarget?.targetForCompatibility()
                            val locations =
                                modifiable.filteredTargets<AssemblyLocation>(Modifiable.ModifiableType.ACCESSORIES, compatibility)
                            val location = locations.firstOrNull() as AssemblyLocation?
                            if (location != null) {
                                // If that location counts as modular for the configuration's
                                // accessory on this parent, the tab type becomes MODULES. A null
                                // configuration passes null to the check.
                                val configuration: Configuration? = modifiable.configuration()
                                // Accessories placed on a modular location are handled as modules.
                                if (location.isModularLocation(
                                        configuration?.accessoryOnParentAndLocation(
                                            modifiable.idAsParent(),
                                            location.id(),
                                        ),
                                    )
                                ) {
                                    accessoriesType = ChooserTabType.MODULES
                                }
                            }
                        }
                        accessoriesType
                    }
                    ConfiguratorSectionType.SHADES -> ChooserTabType.SHADES
                    else -> null
                }
                // Matches against the tabs as they stand before the rebuild below. Without a
                // match, selectedTab keeps its previous value.
                val matchingTab = tabs.firstOrNull { it is TargetTab && it.tabType == tabType }
                if (matchingTab != null) {
                    selectedTab = matchingTab
                }
            }
        }
        // Built here but invoked only in the classic-layout branch or when the target lacks in-app
        // configuration. In the in-app tabs branch, newTabs are never added to tabs.
        val tabsUpdate = SelectionApplier(section, this, newTabs)
        // No further tab setup needed if configuration target does not support in-app configuration.
        if (activeTarget.targetType.usesInAppConfig) {
            // The null key holds the targets controller. Without it, data stays null and no
            // target-derived tabs are added.
            val controller: ChooserController? = controllers[null]
            val data: ConfigurableTargets? = controller?.let { (it as ChooserController).chooserData.targetsHolder }
            if (usesInAppConfigTabs()) {
                // Handle in-app configuration tabs update.
                tabs.clear()
                // Add valid furnishings tabs.
                if (data != null) {
                    // Target tabs are added in the order MODULES, ACCESSORIES, SHADES, each only
                    // when the targets data has something of that kind.
                    val moduleTarget = data.selfReplacementTarget
                    if (moduleTarget != null) {
                        tabs.add(
                            TargetTab(requireContext(), activeTarget.targetType, ChooserTabType.MODULES, moduleTarget),
                        )
                    }
                    val accessoryTargets = data.nonShadeTargets
                    if (accessoryTargets.isNotEmpty()) {
                        // singleOrNull gives the tab a concrete target only when exactly one
                        // accessory target exists. With two or more, the tab gets null, so
                        // selecting it does not dispatch to the toolbox.
                        tabs.add(
                            TargetTab(
                                requireContext(),
                                activeTarget.targetType,
                                ChooserTabType.ACCESSORIES,
                                accessoryTargets.singleOrNull() as ConfigurableTarget?,
                            ),
                        )
                    }
                    val shadeTargets = data.shadeTargets
                    if (shadeTargets.isNotEmpty()) {
                        tabs.add(
                            TargetTab(
                                requireContext(),
                                activeTarget.targetType,
                                ChooserTabType.SHADES,
                                shadeTargets.singleOrNull() as ConfigurableTarget?,
                            ),
                        )
                    }
                }
            } else {
                // Replace the configurable targets tab with a tab for all targets.
                tabs.removeAll(EntryTypeFilter)
                // Classic layout: tabs matched by EntryTypeFilter are removed, and a single ALL
                // target tab is inserted at index 0. It gets a concrete target only when exactly
                // one configurable target exists.
                val context = requireContext()
                val settings = activeTarget.targetType
                val allTargets = data?.configurableTargets
                if (allTargets != null) {
                    target = allTargets.singleOrNull() as ConfigurableTarget?
                }
                // Inserting the ALL tab before invoking SelectionApplier keeps it first, ahead of
                // the section tabs.
                tabs.add(0, TargetTab(context, settings, ChooserTabType.ALL, target))
                tabsUpdate.invoke()
            }
            // Select the first new section tab, else the selected tab.
            val firstTab = newTabs.firstOrNull() as SectionTab?
            selectTabInternal(firstTab ?: selectedTab)
        } else {
            // Without in-app configuration, no target tabs are built and no tab is selected here.
            // refreshTabs below checks and repairs the selection.
            tabsUpdate.invoke()
        }
        // Refresh tabs menu UI.
        refreshTabs()
    }

    /**
     * Refreshes chooser navigation state.
     */
    fun refreshNavigation() {
        runWhenStarted(ChooserButtonsUpdater(this))
    }

    /**
     * Refreshes available chooser tabs.
     */
    fun refreshTabs() {
        // Check if menu UI is available.
        val adapter = tabController ?: return
        // Empty-state handling is deferred until the fragment is started. The menu rebuild below
        // runs immediately.
        runWhenStarted(EmptyStateUpdater(this))
        // Update chooser tab menu items.
        val items = ArrayList<ChooserTab>()
        // Add main menu tab if needed.
        var mainTab: ChooserTab? = null
        // In the classic layout, an existing themes section tab or target tab serves as the main
        // tab. The main menu entry is added only when neither exists and the resource flag allows
        // it.
        if (!usesInAppConfigTabs()) {
            mainTab = tabs.firstOrNull {
                if (it is SectionTab) it.section == ConfiguratorSectionType.THEMES else it is TargetTab
            }
            if (mainTab == null) {
                // Add main menu tab.
                val mainMenuVisible = resources.getBoolean(R.bool.display_part_chooser_main_menu)
                if (mainMenuVisible) {
                    // The main menu is built with the negation of includeAccessories from the
                    // active target type.
                    mainTab = ChooserTabMainMenu(!activeTarget.targetType.includeAccessories)
                    items.add(mainTab)
                }
            }
        }
        items.addAll(tabs)
        for (item in items) {
            // Every item is reset first, so an earlier iconified state does not carry over to tabs
            // that are no longer the main tab.
            item.iconified = false
            item.labelVisible = true
        }
        // Show main tab as icon, with its label only if a single tab is available.
        if (mainTab != null && resources.getBoolean(R.bool.iconify_part_chooser_tabs)) {
            mainTab.iconified = true
            // For example, with exactly one tab the main tab shows both icon and label, and with
            // two or more tabs it shows only its icon. mainTab may be an existing tab rather than
            // the added main menu.
            mainTab.labelVisible = tabs.size == 1
        }
        // Show visible items as tab items.
        val chooserTabs = ArrayList<ChooserTabItem>()
        for (item in items) {
            chooserTabs.add(ChooserTabItem(item))
        }
        // The adapter receives the main menu entry, but the selection check below only considers
        // tabs.
        BaseItemAdapter.setItems(adapter, chooserTabs)
        // Check if selected tab is valid.
        val tab = tabs.firstOrNull { it == selectedTab }
        // The selected tab needs replacing when it is no longer in tabs, for instance after
        // removeShadesTabs dropped it.
        val shouldUpdateTab = tab == null
        // Classic layout only. If the selected tab survives, more than one tab exists and the
        // current tab is a configurable targets tab, the view moves off the targets tab. For
        // example, with an ALL tab and an accessory tab while the ALL tab is current, the
        // accessory tab is chosen.
        val leaveTargets = !usesInAppConfigTabs() && !shouldUpdateTab && tabs.size > 1 &&
            currentTab?.category == ChooserTabCategory.CONFIGURABLE_TARGETS
        if (!leaveTargets && !shouldUpdateTab) {
            selectedTab = tab
        } else {
            // Switch to a new tab, preferring one that is not a configurable targets tab.
            val otherTab = tabs.firstOrNull { it !is TargetTab }
            val newTab = if (otherTab != null) {
                // otherTab only shows that some non-target tab exists. The chosen tab is the first
                // whose category is not CONFIGURABLE_TARGETS.
                tabs.firstOrNull { it.category != ChooserTabCategory.CONFIGURABLE_TARGETS }
            } else {
                // When every tab is a TargetTab, the first one is chosen, and an empty list gives
                // null. The call passes true for updateTitle, and true for multiple steps when
                // leaving a configurable targets tab.
                tabs.firstOrNull()
            }
            // Select new tab.
            selectTabInternal(newTab, true, currentTab?.category == ChooserTabCategory.CONFIGURABLE_TARGETS)
        }
        // Update content controller.
        val controller = currentTab?.let { getControllerFor(it) }
        if (controller != null) {
            // The current tab's controller is refreshed after any reselection, so it reflects the
            // tab chosen above.
            controller.refresh()
        }
        // Remove unused navigation fragments.
        val navFragments = navigationFragments
        // Navigation fragments of removed, non-current tabs are dropped, and getNavigationFor
        // recreates them later. Filtering into a list first avoids changing the map while
        // iterating its keys.
        val unusedTabs = navFragments.keys.filter { it !in tabs && currentTab != it }
        unusedTabs.forEach { navFragments.remove(it) }
    }

    /**
     * Updates chooser controller and adjacent navigation depending on target availability.
     * @return True if chooser controller target changes, else false.
     */
    fun tryApplyTarget(): Boolean {
        // Check if applied configuration target needs to be updated.
        if (!isMultipleTargets && activeTarget == configurationTarget) {
            // A single, unchanged target is not reapplied. With multiple targets the target is
            // always reapplied. For example, the first call with configurationTarget null applies
            // defaultTarget and returns true.
            return false
        }
        // Applying the target schedules TargetAppliedAction, which is why selectTab skips its own
        // tab selection when this returns true.
        setConfigurationTarget(activeTarget)
        return true
    }

    /**
     * Sets configurable target.
     *
     * @param configurationTarget New configurable target.
     */
    fun setConfigurationTarget(configurationTarget: ToolboxRequest) {
        // Only applies when a target was set before, the new one uses in-app configuration and the
        // toolbox is in configuration mode. The current request is then remembered as the previous
        // one.
        if (this.configurationTarget != null && configurationTarget.targetType.usesInAppConfig) {
            val toolbox = (AppContext.presenter<ConfiguratorPresenter>()).toolboxController
            if (toolbox.toolbox == ToolboxType.CONFIGURATION) {
                val previousTarget = toolbox.currentRequest
                if (previousTarget != null) {
                    toolbox.previousRequest = previousTarget
                    if (toolbox.hasPendingChanges) {
                        // Pending toolbox changes are signalled once through this UI event and the
                        // flag is reset, so a later target switch does not send it again.
                        UiEvent(3).send()
                        toolbox.hasPendingChanges = false
                    }
                }
            }
        }
        // Stored before the deferred action is scheduled, so activeTarget and tryApplyTarget see
        // the new value at once.
        this.configurationTarget = configurationTarget
        // The targets navigation lists the targets of the last target applied.
        lastTarget = configurationTarget
        // Runs once the fragment is started, so a target applied while stopped takes effect on the
        // next start.
        runWhenStarted(TargetAppliedAction(this, configurationTarget))
    }

    /**
     * Returns the applied configuration target if it uses in-app configuration, else the default target.
     */
    val activeTarget: ToolboxRequest
        get() {
            val target = configurationTarget
            // A stored target whose type lacks in-app configuration is ignored in favour of
            // defaultTarget. For example, with configurationTarget null, defaultTarget is
            // returned.
            if (target != null && target.targetType.usesInAppConfig) {
                return target
            }
            return defaultTarget
        }

    /**
     * Checks if multiple targets are assigned to chooser.
     */
    val isMultipleTargets: Boolean
        get() {
            val tab = selectedTab
            // A selected target tab bound to one concrete target always counts as single, whatever
            // the targets data holds.
            if (tab != null && tab is TargetTab && tab.target != null) {
                return false
            }
            var multiple = false
            if (activeTarget.targetType.usesInAppConfig) {
                val controller: ChooserController? = controllers[null]
                val data = controller?.let { (it as ChooserController).chooserData.targetsHolder }
                // More than one configurable target in the targets controller means multiple. For
                // example, two targets give true, while a missing controller or missing data
                // counts as empty and gives false.
                if ((data?.configurableTargets ?: emptyList<Any>()).size > 1) {
                    multiple = true
                }
            }
            return multiple
        }

    /**
     * Returns fitting controller for given chooser tab.
     *
     * @param tab Chooser tab.
     * @return Associated chooser controller, null for the main menu tab.
     */
    fun getControllerFor(tab: ChooserTab): ChooserController? {
        // All TargetTabs share the null-key controller. A main menu tab has none, and any other
        // tab type throws.
        return when (tab) {
            is SectionTab -> controllers[tab.section]
            is TargetTab -> controllers[null]
            is ChooserTabMainMenu -> null
            else -> throw IllegalArgumentException("Unsupported chooser tab $tab")
        }
    }

    /**
     * Returns fitting navigation fragment for given chooser tab, creating it if needed.
     *
     * @param tab Chooser tab.
     * @return Associated chooser navigation fragment.
     */
    fun getNavigationFor(tab: ChooserTab): ChooserNavigation_Base {
        val fragments = navigationFragments

        // Create fragment for new tab if nonexistent.
        var fragment = fragments[tab]
        // Each fragment is created once per tab key and cached in navigationFragments, so the
        // lookup relies on how tabs compare as map keys.
        if (fragment == null) {
            fragment = when (tab) {
                is SectionTab -> {
                    // Accessories and shades fragments receive the tab's section id under
                    // "TargetedSection". Themes get no arguments.
                    when (val type = tab.section) {
                        ConfiguratorSectionType.THEMES -> ChooserNavigationThemes()
                        ConfiguratorSectionType.ACCESSORIES,
                        ConfiguratorSectionType.SHADES,
                        -> {
                            val bundle = Bundle().apply {
                                putLong("TargetedSection", tab.sectionId)
                            }
                            if (type == ConfiguratorSectionType.ACCESSORIES) {
                                ChooserNavigationAccessories().apply {
                                    arguments = bundle
                                }
                            } else {
                                ChooserNavigationShades().apply {
                                    arguments = bundle
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Anything other than a SectionTab or TargetTab throws, including a main menu
                    // tab passed here.
                    if (tab !is TargetTab) {
                        throw IllegalArgumentException("Unsupported chooser tab $tab")
                    }
                    val bundle = Bundle().apply {
                        putSerializable("ChooserNavigationTabType", tab.tabType)
                    }
                    ChooserNavigationTargets().apply {
                        arguments = bundle
                    }
                }
            }
            // Cached so later calls return the same fragment until refreshTabs drops it.
            fragments[tab] = fragment
        }
        return fragment
    }

    override fun handleBackPressed(): Boolean {
        return callOrDefault(SelectedItemProvider(this), BackPressHandler(this))
    }

    override fun onAttach(context: Context) {
        // Registers with the presenter before the controllers are fetched from the host activity
        // by each navigation type's chooserKey. This relies on the host controller being a
        // BaseActivity.
        super.onAttach(context)
        // Register event listener
        (AppContext.presenter<ConfiguratorPresenter>()).addListener(this)
        // Construct chooser controllers.
        val controllers = controllers
        controllers[ConfiguratorSectionType.ACCESSORIES] = (controller!! as BaseActivity).getController(
            ChooserNavigationAccessories.chooserKey,
        ) as ChooserController
        controllers[ConfiguratorSectionType.SHADES] = (controller!! as BaseActivity).getController(
            ChooserNavigationShades.chooserKey,
        ) as ChooserController
        controllers[ConfiguratorSectionType.THEMES] = (controller!! as BaseActivity).getController(
            ChooserNavigationThemes.chooserKey,
        ) as ChooserController
        // The targets controller is stored under the null key, which mainController and
        // getControllerFor for TargetTab read.
        controllers[null] = (controller!! as BaseActivity).getController(
            ChooserNavigationTargets.chooserKey,
        ) as ChooserController
        // Initialize all controllers.
        for (controllerValue in controllers.values) {
            // Each controller's selection, observers and category flag are reset before this
            // container subscribes, so state left from earlier use is discarded. onReselect in
            // selectTabInternal only reaches observers added after attach.
            val controller = controllerValue as ChooserController
            val selection = controller.selection
            selection.primary = null
            selection.secondary = null
            selection.observers.clear()
            controller.chooserData.hasCategory = false
            controller.addListener(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // tabController must exist before the selection manager, which wraps it. Both stay set for
        // the fragment's lifetime.
        super.onCreate(savedInstanceState)
        // Initialize tab menu controller.
        tabController = ChooserItemClickHandler(this, this)
        // Initialize selection manager.
        selectionManager = SelectionActionMode(tabController!!, SelectionMode.MULTIPLE_SELECTION)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The background depends on the lazy fullscreen flag.
        val backgroundColor =
            if (isFullscreen) R.color.part_chooser_background_fullscreen else R.color.part_chooser_background
        // Assign content controllers background color.
        for (controller in controllers.values) {
            // Every controller registered in onAttach is marked embedded and given the same
            // background before the layout is inflated. The layout applier receives the same color
            // once the view is attached.
            val chooserController = controller as ChooserController
            chooserController.chooserData.embedded = true
            chooserController.backgroundColorRes = backgroundColor
        }
        val view = inflateView(inflater, container, savedInstanceState, R.layout.fragment_part_chooser__container)
        viewHelper.whenAttached(ChooserLayoutApplier(this, backgroundColor))
        return view
    }

    override fun createViewContent(root: View): ChooserViewHolder {
        return ChooserViewHolder(root)
    }

    override fun onAccessoryClicked(accessory: Accessory) {
        val controller = ChooserBothModeHandler(this)
        // These accessory callbacks each hand work to a helper that runs only once the view is
        // attached.
        viewHelper.whenAttached(controller)
    }

    override fun onAccessoryTargetSelected(modulesGroupId: Long, accessory: Accessory) {
        val controller = AccessorySelectionClearer(this@Chooser_Container, modulesGroupId, accessory)
        viewHelper.whenAttached(controller)
    }

    override fun onAccessoryRemoved(accessory: Accessory) {
        val controller = AccessoryShadesOpener(this, accessory)
        viewHelper.whenAttached(controller)
    }

    override fun onProgressChanged(newProgress: PartChooserItemState) {
        // Do nothing.
    }

    override fun onAppConfigChanged() {
        if (activeTarget.targetType.usesInAppConfig) {
            // Re-registers target data for the active target without triggering a refresh. Targets
            // without in-app configuration are ignored.
            registerTargetData(activeTarget, false)
        }
    }

    override fun refresh(vararg refreshables: Refreshable) {
        val enabled = (AppContext.presenter<BasePresenter>()).isReady
    }

    /**
     * Mirrors onAttach by unregistering from the presenter and from every controller.
     */
    override fun onDetach() {
        (AppContext.presenter<ConfiguratorPresenter>()).removeListener(this)
        // Unregister from controllers events.
        val controllers = controllers
        for (controller in controllers.values) {
            (controller as ChooserController).removeListener(this)
        }
        // Clearing the map makes getControllerFor and mainController return null until the next
        // attach.
        controllers.clear()
        super.onDetach()
    }

    /**
     * Checks if chooser container uses in-app configuration tabs.
     * @return True if chooser uses in-app configuration tabs, else false.
     */
    fun usesInAppConfigTabs(): Boolean {
        // Both conditions must hold: the active target type supports in-app configuration, and the
        // lazy three-tabs flag is set.
        return activeTarget.targetType.usesInAppConfig && inAppConfigTabs
    }

    companion object {
        /**
         * Flag shared between chooser container instances.
         */
        var SAVED_FLAG: Boolean? = null
    }
}
