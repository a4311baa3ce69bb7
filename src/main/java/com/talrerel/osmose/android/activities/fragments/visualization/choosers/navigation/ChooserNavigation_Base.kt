/*
 * Provides the shared base for chooser navigation fragments. onAttach takes the ChooserController
 * for the subclass's CatalogViewMode key from the host BaseActivity, registers with it and with
 * the ConfiguratorPresenter, resets its search flags and navigates to the subclass container in
 * the child fragment manager. onDetach removes both registrations and clears the controller.
 * onCreate and onCreateView dereference controller12 with !!, so they rely on onAttach having run
 * first. View work is deferred through runWhenReady helper objects. addItems reacts to refresh
 * requests by reloading chooser items and filling shade prices.
 */
package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation

import app.context.AppContext

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.adapters.ShadeSearchAdapter
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R

import app.configurator.CatalogViewMode
import app.configurator.ConfiguratorContract
import app.configurator.ConfiguratorState
import app.configurator.CategoryChildListener
import app.configurator.ChooserListener
import app.configurator.ItemsView

import app.ui2.ChooserController
import androidx.lifecycle.LifecycleOwner

import app.datalayer.factory.DataLayer
import app.datalayer.factory.CachedDataType
import app.catalog2.PriceConfigurationData
import com.talrerel.osmose.core.model.objects.server.Shade

import app.screen.DrawerMode

import navigation.NavigationScreen

import app.chooser.tools.ChooserContentUpdater
import app.configurator4.ConfiguratorPresenter

import app.ui5.PlayDirection

import app.ui.chooser.NavigationStateProvider
import app.ui.chooser.SearchStateChecker
import app.ui.chooser.SearchPartViewHolder
import app.ui.chooser.SearchPanelToggle
import app.ui.chooser.SearchButtonsBinder
import app.ui.chooser.SearchRecyclerSetup

import app.decode.LoginError

import app.navigation2.IndexedSelection

import app.ui3.ConfiguratorMenu

abstract class ChooserNavigation_Base(private val controllerInstanceKey: CatalogViewMode) : BaseFragment<SearchPartViewHolder>(),
    CategoryChildListener, ChooserListener {
    /**
     * Set in onAttach and cleared in onDetach; every !! use in this class assumes the fragment is
     * attached.
     */
    internal var controller12: ConfiguratorContract? = null
    /**
     * Created in onCreate from the attached controller.
     */
    var adapter: ShadeSearchAdapter? = null

    /**
     * True only until the first onAttach of this instance, so needsRefresh is requested once and
     * not again on re-attachment.
     */
    private var firstAttach = true

    /**
     * Whether this chooser takes the back key (the activity's DrawerNavigator check).
     */
    abstract override fun isEnabled(): Boolean

    /**
     * Always false for every chooser.
     */
    internal val selectionFlagState: Boolean
        get() = false

    abstract val containerId: Int

    /**
     * Whether this chooser manages its own content. When true, [manageContentDefault] must be overridden.
     */
    open val isManageContent: Boolean = true

    /**
     * Throws LoginError with code 11 unless a subclass overrides it; the message embeds the
     * current isManageContent value.
     */
    open val manageContentDefault: IndexedSelection
        get() = throw LoginError(
            "Manage content is set to $isManageContent. If true, this must be overriden", 11,
        )

    /**
     * Subclasses either read it from the arguments under "TargetedSection" or return 0.
     */
    abstract val targetedSection: Long

    /**
     * Throws when detached (controller12 is null) or when the controller is a ConfiguratorContract
     * other than a ChooserController.
     */
    val controllerState: ConfiguratorState
        get() = (controller12!! as ChooserController).chooserData

    /**
     * Back handling is delegated to callOrDefault with a navigation state provider and a search
     * state checker; the method is final, so subclasses cannot alter it.
     */
    final override fun onBackPressed(): Boolean =
        callOrDefault(NavigationStateProvider(this), SearchStateChecker(this))

    /**
     * Final and fixed at false for every chooser.
     */
    final override fun isDismissible(): Boolean = false

    override fun onItemEvent(newItem: Any, behavior: PlayDirection?) {
        // Items must be IndexedSelection; any other type throws ClassCastException.
        val indexedSelection = newItem as IndexedSelection
        // The parent must be a Chooser_Container or null. Nothing happens without a parent or
        // while detached; otherwise the content update is queued on the parent's runWhenReady.
        val parentFragment: Chooser_Container? = parentFragment as Chooser_Container?
        if (parentFragment != null) {
            controller12?.let {
                parentFragment.runWhenReady(
                    ChooserContentUpdater(parentFragment, this@ChooserNavigation_Base, it, indexedSelection)
                )
            }
        }
    }

    /**
     * Menu refreshes are deliberately ignored, and final keeps subclasses from hooking them.
     */
    final override fun onMenuRefresh2() {
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        (AppContext.presenter<ConfiguratorPresenter>()).addListener(this)
        // The host must be a BaseActivity, and the controller registered for this key must be both
        // a ConfiguratorContract and a ChooserController, or the casts throw.
        val chooserController = (controller as BaseActivity).getController(controllerInstanceKey) as ConfiguratorContract
        controller12 = chooserController
        val chooser = chooserController as ChooserController
        // The search flags are reset on every attach. The next two come from boolean resources, so
        // they can differ per build configuration.
        chooser.pendingSearch = false
        chooser.needsRefresh = firstAttach
        chooser.hasSearchResults = chooser.readBoolResource(R.bool.use_shade_chooser_as_default)
        chooser.isReloading = chooser.readBoolResource(R.bool.open_shade_chooser_on_first_click)
        // containerId is abstract, so the subclass getter runs here, during attach; the target is
        // hosted in this fragment's child fragment manager.
        chooser.navigateTo(containerId, DrawerMode.NORMAL, childFragmentManager)
        // Cleared only after needsRefresh has read it. The listener is registered after
        // navigation, so it sees no events from that navigation call.
        firstAttach = false
        (controller12!! as ChooserController).addListener(this)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Safe because the Android lifecycle always calls onAttach before onCreate.
        adapter = ShadeSearchAdapter(this, controller12!!)
    }

    /**
     * Clears the state's dirty flag before inflating, and so needs an attached controller.
     */
    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        (controller12!! as ChooserController).chooserData.isDirty = false
        val contentView = inflater.inflate(R.layout.fragment_part_chooser_navigation, parent, false)
        bindView(
            contentView, savedInstanceState
        )
        // Recycler setup waits until the fragment is ready, not at inflation time.
        runWhenReady(SearchRecyclerSetup(this))
        return contentView
    }

    // A section's parts are loaded before its navigation is shown, and the places need no load:
    // the controller's content is shown once the navigation starts.
    override fun onStart(owner: LifecycleOwner) {
        // The nullable cast lets update be skipped when the controller is already gone.
        super.onStart(owner)
        (controller12 as ChooserController?)?.update()
    }

    final override fun onDetach() {
        (AppContext.presenter<ConfiguratorPresenter>()).removeListener(this)
        // Reverses onAttach's registrations before nulling the reference, so callbacks arriving
        // later find null and do nothing.
        controller12?.let { (it as ChooserController).removeListener(this) }
        controller12 = null
        super.onDetach()
    }

    override fun createViewContent(root: View): SearchPartViewHolder {
        return SearchPartViewHolder(this, root)
    }

    /**
     * Reloads the chooser items and notifies the item views when prices need to be refreshed.
     */
    final override fun addItems(vararg refreshables: NavigationScreen) {
        super.addItems(*refreshables)
        val controller = controller12
        // Nothing is refreshed while detached or while the controller state has a category.
        if (controller != null && !controllerState.hasCategory) {
            // Items are reloaded only when PART_CHOOSER_SELECTION is among the refreshables.
            if (refreshables.isNotEmpty() && refreshables.contains(NavigationScreen.PART_CHOOSER_SELECTION)) {
                (controller as ChooserController).loadChooserItems()
            }

            if (BaseActivity.shouldRefresh(NavigationScreen.PRICE_CONFIGURABLE, refreshables = *refreshables)) {
                val chooser = controller as ChooserController
                // Prices are filled only for Shade entries among the selected items;
                // DataLayer.instance must be non-null here.
                if (chooser.chooserData.selectedItems.isNotEmpty()) {
                    (DataLayer.instance!!.getData(CachedDataType.PRICE_CONFIGURATIONS) as PriceConfigurationData)
                        .fillPrices(chooser.chooserData.selectedItems.filterIsInstance<Shade>(), false)
                }
                // Each registered listener is cast to ItemsView and switched to its loading
                // display.
                for (itemsView in chooser.listeners.concurrentSet) {
                    (itemsView as ItemsView).showLoading()
                }
            }
        }
    }

    fun refreshSelection(
        isCategorySelected: Boolean,
        isSelectionActive: Boolean,
    ) {
        // Panel visibility changes are queued until the fragment is ready.
        runWhenReady(SearchPanelToggle(this, isCategorySelected, isSelectionActive))
    }

    fun setSelectionState(isSelected: Boolean) {
        // Button binding is queued until the fragment is ready.
        runWhenReady(SearchButtonsBinder(this, isSelected))
    }

    internal fun withViewAfterLayout(block: (SearchPartViewHolder) -> Unit) {
        // Passes block the view holder through whenViewAttached.
        whenViewAttached(block)
    }
}
