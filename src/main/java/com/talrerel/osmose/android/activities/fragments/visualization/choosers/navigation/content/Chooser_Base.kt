/*
 * Provides the base for chooser content fragments. onAttach takes the ChooserController for the
 * subclass's CatalogViewMode key from the host BaseActivity and registers with it and with the
 * ConfiguratorPresenter; onDetach reverses both and clears the reference. onCreateView inflates
 * the shared content layout, queues binding, calls the subclass's setupContent, and queues a
 * loading update when the state has a category. Items reload through the controller in
 * onItemsAvailable and in addItems, and showItems marks the adapter rows whose content is in the
 * given list. Open members let subclasses tune columns, offsets, darkness, selection and photo
 * handling.
 */
package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content

import com.talrerel.osmose.core.model.objects.server.Catalog
import app.util2.PhotoFitStyle
import chooser.lambdas.ScrollEdgeUpdater
import app.context.AppContext

import app.adapter.OnItemsAvailableListener

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.server.Accessory

import app.configurator.CatalogViewMode
import app.configurator.ConfiguratorContract
import app.configurator.ItemsView

import app.ui2.ChooserController

import app.chooser.ChooserHost
import app.ui3.ConfiguratorMenu
import app.loading.PartChooserItemState

import app.navigation2.IndexedSelection

import navigation.NavigationScreen

import app.configurator4.ConfiguratorPresenter

import app.ui.chooser2.ChooserItemViewHolder
import app.ui.chooser2.ChooserContentLoader
import app.ui.chooser2.ChooserViewBinder
import app.ui.chooser2.LoadingStateUpdater
import app.chooser.content.ItemsAdapterLoader
import app.chooser.sections.PartChooserBinder
import app.ui.chooser2.LoadingTextSupplier
import app.ui.chooser2.NavigationItemReader

abstract class Chooser_Base(
    val controllerInstanceKey: CatalogViewMode,
) : BaseFragment<ChooserItemViewHolder>(),
    OnItemsAvailableListener,
    ItemsView,
    ChooserHost {

    /**
     * Null outside the attach window, which is why every use in this class is null-safe.
     */
    private var controller13: ConfiguratorContract? = null

    /**
     * Yields null when detached, and throws if the controller is not a ChooserController.
     */
    val chooserController: ChooserController?
        get() = controller13 as ChooserController?

    open val titleResId: Int
        get() = 0

    /**
     * ChooserConfigurableTargets overrides this to false.
     */
    open val isManageContent: Boolean = true

    /**
     * Lazy: read on first access and never refreshed after that.
     */
    val configuration: IndexedSelection by lazy(NavigationItemReader(this))

    val loadingMessage: String by lazy(LoadingTextSupplier(this))

    /**
     * May be null, so callers use ?. on it.
     */
    val itemsAdapter by lazy(ItemsAdapterLoader(this))

    abstract val contentTitle: String

    /** Whether the list scrolls to the selected item on its next update. */
    var allowScrollToSelection = true

    /** Lays the list out in columns in portrait, in one row in landscape. */
    val isPortrait: Boolean
        get() = resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT

    /** Dark choosers draw over the scene; the others over the panel background. */
    open val isDark: Boolean = false

    /** Bottom margin of the list and whether a spacer item keeps its last items above it. */
    open val bottomOffset: Int = 0
    open val addsBottomSpacer: Boolean = false

    open val columnCount: Int = 1

    open fun fitsItemsToWidth(): Boolean = false
    open fun usesSelection(): Boolean = true
    open fun usesPhotoLoaded(): Boolean = false
    open fun usesPhotoError(): Boolean = false

    /** Fades the scroll arrow in or out after the list was laid out or scrolled. */
    fun refreshLayout() = runWhenReady(ScrollEdgeUpdater(this))

    /** Photo style of uncategorised items: the catalog's accessories style. */
    open fun photoStyleFor(catalog: Catalog?): PhotoFitStyle? = catalog?.accessoriesPhotoStyle()

    /**
     * Posts [block] so that it runs no sooner than [delayMs] after the fragment was created.
     */
    internal fun postDelayedBlock(delayMs: Long, block: () -> Unit) {
        val handler: Handler = this.handler
        if (delayMs > 0L) {
            // Measures the delay from creationTime rather than from now. For example, with delayMs
            // 500 and 200 ms since creation, block runs after 300 ms; at 600 ms elapsed it is
            // posted at once. A delayMs of 0 or less posts immediately.
            val delayedTime: Long = delayMs - (System.currentTimeMillis() - creationTime)
            if (delayedTime > 0L) {
                handler.postDelayed({ block() }, delayedTime)
            } else {
                handler.post { block() }
            }
        } else {
            handler.post { block() }
        }
    }

    final override fun refreshSelectionState() {
        // Reloads items while attached; the returned list is not used here.
        controller13?.let { (it as ChooserController).loadChooserItems() }
    }

    /**
     * Accessory callbacks are ignored, and final keeps subclasses from handling them.
     */
    final override fun onAccessoryTargetSelected(targetId: Long, accessory: Accessory) {
    }

    final override fun onAccessoryRemoved(accessory: Accessory) {
    }

    /**
     * Open no-op; subclasses may react to progress.
     */
    override fun onProgressChanged(
        newProgress: PartChooserItemState,
    ) {
    }

    /**
     * Open no-op default for the ItemsView loading display.
     */
    override fun showLoading() {

    }

    override fun showItems(items: List<*>?) {
        // The rows of the place's current parts are selected, which shows their delete button.
        runWhenReady {
            // Does nothing while the lazy adapter is null.
            itemsAdapter?.run {
                clearSelection()
                // A null list counts as empty and just clears every selection. Each row must be a
                // PartChooserBinder. For example, rows A, B, C with items [C] select position 2
                // only.
                currentItems.forEachIndexed { position, row -> if (items.orEmpty().contains((row as PartChooserBinder).content())) addSelection(position) }
                // Notifies all rows because the cleared and new selections may be anywhere.
                notifyAllChanged()
            }
        }
    }

    final override fun onAccessoryClicked(accessory: Accessory) {

    }

    /**
     * Open no-op default for the empty state.
     */
    override fun showEmpty() {

    }

    /**
     * Open no-op; ChooserConfigurableTargets overrides it to reload.
     */
    override fun hideItems() {

    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        (AppContext.presenter<ConfiguratorPresenter>()).addListener(this)
        // The casts throw unless the host is a BaseActivity and the keyed controller is a
        // ChooserController.
        val chooserController = (controller as BaseActivity).getController(controllerInstanceKey) as ConfiguratorContract
        (chooserController as ChooserController).addListener(this@Chooser_Base)
        controller13 = chooserController
    }

    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = inflater.inflate(R.layout.fragment_part_chooser_content, parent, false)
        bindView(contentView, savedInstanceState)
        // Binding is queued, while setupContent runs synchronously right after.
        runWhenReady(ChooserViewBinder(this))
        setupContent()
        val controller = controller13
        // A loading update is queued only when attached and the state has a category.
        if (controller != null && (controller as ChooserController).chooserData.hasCategory) {
            runWhenReady(LoadingStateUpdater(this))
        }

        return contentView
    }

    /**
     * Sets up the chooser's content when its view is created.
     */
    abstract fun setupContent()

    final override fun onDetach() {
        (AppContext.presenter<ConfiguratorPresenter>()).removeListener(this)
        controller13?.let { (it as ChooserController).removeListener(this@Chooser_Base) }
        controller13 = null
        super.onDetach()
    }

    override fun createViewContent(root: View): ChooserItemViewHolder = ChooserItemViewHolder(root, loadingMessage)

    override fun onItemsAvailable() {
        controller13?.let {
            // Runs only while attached.
            with(it as ChooserController) {
                val loadChooserItems = loadChooserItems()
                // Accessory selection is notified only when items load; needsRefresh is cleared
                // either way.
                if (loadChooserItems.isNotEmpty()) notifyAccessorySelection(loadChooserItems, false, false)
                needsRefresh = false
            }
        }
    }

    final override fun addItems(vararg refreshables: NavigationScreen) {
        super.addItems(*refreshables)
        // Reloads only when shouldRefresh allows it, the fragment is attached and the state has no
        // category. The loading update is queued before the content loader.
        if (BaseActivity.shouldRefresh(null, refreshables = *refreshables)) {
            val controller = controller13
            if (controller != null && !(controller as ChooserController).chooserData.hasCategory) {
                runWhenReady(LoadingStateUpdater(this@Chooser_Base))
                runWhenReady(ChooserContentLoader(this@Chooser_Base))
            }
        }
    }

    /**
     * Subclasses that load items another way may throw here, as ChooserConfigurableTargets does.
     */
    abstract fun prepareItems(
        list: ArrayList<*>,
        carouselInitiallySelectedObjects: LinkedHashMap<*, *>,
    ): Function0<*>

    companion object
}
