package com.talrerel.osmose.android.activities

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import java.io.File
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.lifecycle.Lifecycle
import app.support.AppHelpers
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.talrerel.osmose.android.TalrerelApplication
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import app.ui.DrawerNavigator
import app.ui.TitledView
import base.showMessageDialog
import app.export.CameraState
import app.ui2.CartController
import app.ui2.CatalogParametricController
import app.ui2.CatalogTabController
import app.ui2.ChooserController
import app.ui2.ConfigurableFragment
import app.configurator.AppConfiguratorController
import app.ui2.DefaultNavigation
import app.ui2.FurnitureAlbumController
import app.ui2.FurnitureDatasheetFragment
import app.ui2.HomePresenter
import app.ui2.ProjectListController
import app.ui2.ProjectRecapFragment
import app.ui2.ResumeFlagController
import app.ui2.SettingsControllerImpl
import app.message.ErrorDisplayType
import app.message.ErrorEvent
import app.support.SupportHelpers
import app.menu.MenuItem2
import app.navigation.drawer.ContentState
import app.ui.drawer.MenuEntry
import app.navigation.drawer.DrawerManager
import app.navigation.drawer.DrawerState
import app.navigation.drawer.ItemSets
import app.navigation.drawer.ToolbarManager
import navigation.ToolboxMode
import app.permissions.PermissionCallbacks
import app.configurator.CatalogViewMode
import app.configurator.ScreenType
import sender.SenderControllerImpl
import app.datasource.ServerDataSource
import app.requirements.RequirementLevel
import session.SessionTracker
import app.core.ConfigFlag
import app.core.AppComponents
import navigation.NavigationScreen
import storemode.StoreModeWatcher
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.ViewUtils
import app.ui5.ZipDocumentContract
import ui.prepareWindow
import update.AppUpdateHelper
import update.AppUpdateLog
import update.UpdateFlowCallback
import update.UpdateInfoFunction
import app.util2.Pair2

/** Base activity with drawer navigation and a toolbar.
 *
 *  Listeners added through [addListener] that are a `DrawerNavigator` or a `Toolbar.OnMenuItemClickListener`
 *  receive the drawer and toolbar menu events of this activity.
 */
public abstract class BaseActivity :
    AppCompatActivity(),
    TitledView,
    Toolbar.OnMenuItemClickListener {

    /**
     * The drawer item of this screen. The drawer only updates right away while the activity is at
     * least started. Otherwise onResumeFragments applies the stored item later.
     */
    var navigationItem: MenuItem2? = null
        set(value) {
            field = value
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                updateDrawer()
            }
        }
    private var restored = false

    /** The configurator menu's bottom-ui setting, read once by the screen controllers. */
    @JvmField
    var menuBottomUi: Boolean? = null

    /** Priority of the next fragment that registers: it ranks before those already registered. */
    val listenerPriority: Int
        get() = itemSets.sortedItems.size

    private var cachedStoreMode: Boolean? = null

    private var pendingAction: (() -> Unit)? = null

    var toolbarManager: ToolbarManager? = null
        private set

    var drawerManager: DrawerManager? = null
        private set

    /** The 3D view's own top bar, which stands in for the toolbars while the 3D view is shown. */
    var visualizationTopBar: app.visualization.VisualizationTopBar? = null
        private set

    fun setTopBar(topBar: app.visualization.VisualizationTopBar) {
        visualizationTopBar = topBar
    }

    /** Whether the device is a tablet. */
    private val tabletFlagProvider by lazy { resources.getBoolean(R.bool.is_tablet) }

    /** Whether the device is in landscape orientation. */
    private val landscapeFlagProvider by lazy {
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /** Released on stop or on destroy, depending on [keepsCameraState]. */
    protected val cameraState = CameraState()

    /** Drawer navigators and toolbar menu listeners. */
    private val itemSets = ItemSets()

    /** Screen controllers, by drawer item. */
    private val toolboxMode = ToolboxMode()

    /** Container of the content fragments. */
    private val overlayViewProvider: ViewGroup by lazy { findViewById(R.id.content_frame) }

    /** Checks for application updates while the activity is started. */
    private val updateHelper: AppUpdateHelper? = AppUpdateHelper()

    /** Runs the pending action once a result comes back. */
    val resultLauncher: ActivityResultLauncher<File> =
        registerForActivityResult(ZipDocumentContract()) { uri ->
            if (uri != null) {
                // A cancelled pick, with a null uri, leaves the pending action in place.
                runPendingAction()
            }
        }

    /**
     * The action runs once and is then cleared. If it throws, it stays pending for the next
     * result.
     */
    private fun runPendingAction() {
        val action = pendingAction
        if (action != null) {
            action()
            pendingAction = null
        }
    }

    /** Inflates [menuRes] into the menu toolbar and tints its icons. */
    fun showMenuToolbar(menuRes: Int) {
        // This does nothing before onCreate has created the toolbar manager. The menu toolbar is
        // only shown and faded in when the current state allows a menu.
        val manager = toolbarManager
        if (manager != null) {
            manager.hasMenu = true
            val views = manager.toolbarViews
            if (manager.currentState!!.visible) {
                ViewUtils.show(views.menuToolbar)
                ViewAnimations.createAnimation(views.menuToolbar, TransitionType.ALPHA_IN).start()
            }
            views.menuToolbar.inflateMenu(menuRes)
            val size = views.menuToolbar.menu.size()
            for (index in 0 until size) {
                ViewUtils.tint(
                    views.menuToolbar.menu.getItem(index).icon,
                    AppCompatResources.getColorStateList(
                        views.menuToolbar.context,
                        R.color.button_themable_default_top_color
                    ),
                    false
                )
            }
        }
    }

    /**
     * One listener can be registered as both a drawer navigator and a toolbar listener.
     */
    fun addListener(listener: Any) {
        if (listener is DrawerNavigator) {
            itemSets.sortedItems.add(listener)
        }
        if (listener is Toolbar.OnMenuItemClickListener) {
            itemSets.items.add(listener)
        }
    }

    /** Finishes the current action mode, if any. Returns whether one was finished. */
    fun finishActionMode(): Boolean {
        // Only the action mode is finished here. toolbarManager.actionMode is cleared later in
        // onSupportActionModeFinished.
        if (toolbarManager != null && toolbarManager!!.actionMode != null) {
            toolbarManager!!.actionMode!!.finish()
            return true
        }
        return false
    }

    /** Goes back, unless a drawer navigator refuses it.
     * @param answer whether to go back without asking the drawer navigators.
     */
    fun performBack(answer: Boolean) {
        // With answer true the navigators are not asked at all. Otherwise every navigator must
        // agree before going back.
        when {
            answer -> super.onBackPressed()
            itemSets.sortedItems.all { it.isListenerActive() } -> super.onBackPressed()
        }
    }

    fun removeListener(listener: Any) {
        // Only listeners that are Comparable are taken out of the drawer navigators, while the
        // toolbar listeners are always removed.
        if (listener is Comparable<*>) {
            itemSets.sortedItems.remove(listener)
        }
        itemSets.items.remove(listener)
    }

    /** Returns the pixel length of the activity's `actionBarMargin` attribute, or 0. */
    fun getActionBarMargin(): Int {
        // A fresh TypedValue has data 0, so the attribute is resolved against the activity theme.
        // The result is 0 when the attribute is not set.
        val typedValue = TypedValue()
        val array =
            obtainStyledAttributes(typedValue.data, intArrayOf(R.attr.actionBarMargin))
        val systemBarSize = array.getDimensionPixelSize(0, 0)
        array.recycle()
        return systemBarSize
    }

    /** Returns the controller registered for [key], if any. */
    fun getController(key: CatalogViewMode): ConfigurableFragment? {
        return toolboxMode.controllers[key]
    }

    /** The container of the web forms shown over the screen, added over the content on first use. */
    fun getWebFormContainer(): android.view.ViewGroup =
        findViewById(R.id.activity_base_webform_container) ?: android.widget.FrameLayout(this).also {
            it.id = R.id.activity_base_webform_container
            addContentView(it, android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT))
        }

    /** A closing activity, or one in an action mode, takes no item selection or navigation. */
    fun isBusy(): Boolean = isFinishing || toolbarManager?.actionMode != null

    /** Height of the title toolbar, which the lists keep clear with a first spacer row. */
    fun toolbarHeight(): Int = toolbarManager?.toolbarViews?.titleToolbar?.height ?: 0

    /** Shows [message]; with [actionLabel], its button runs [onAction]. */
    fun showMessage(message: String, actionLabel: String? = null, onAction: (() -> Unit)? = null) {
        val builder = android.app.AlertDialog.Builder(this).setMessage(message)
        if (actionLabel != null && onAction != null) {
            builder.setPositiveButton(actionLabel) { _, _ -> onAction() }
        }
        builder.show()
    }

    /** Gives each drawer navigator a position by group.
     * @return the number of groups plus one.
     */
    fun computeItemPositions(): Int {
        // Each navigator contributes its selected item count as its group. Example: counts 0, 2, 2
        // and 5 give positions 0, 1, 1 and 2 and a result of 3.
        val identifiedItems = ArrayList<Pair2<Int, Int>>()
        for (navigator in itemSets.sortedItems) {
            identifiedItems.add(
                Pair2(navigator.getSelectedItemCount(), navigator.getSelectedItemCount())
            )
        }
        // Sorting by count makes equal counts adjacent, so each distinct non-zero count takes the
        // next position in increasing order.
        identifiedItems.sortWith { left, right -> left.first.compareTo(right.first) }

        val itemPositions = LinkedHashMap<Int, Int>()
        var lastGroup = 0
        var position = 0
        for (pair in identifiedItems) {
            if (pair.first != 0) {
                if (pair.first != lastGroup) {
                    position++
                    lastGroup = pair.first
                    pair.second = position
                    itemPositions[lastGroup] = position
                } else {
                    pair.second = position
                }
            } else {
                // Navigators with no selected item all share position 0, which is not counted as a
                // group.
                itemPositions[0] = 0
            }
        }

        for (navigator in itemSets.sortedItems) {
            // A count missing from the map, which only a navigator changing its count since the
            // first loop can cause, falls back to position 0.
            navigator.setSelectedItem(itemPositions[navigator.getSelectedItemCount()] ?: 0)
        }
        // The extra one accounts for position 0 on top of the numbered groups.
        position++
        return position
    }

    /** Returns the container view of content fragments. */
    fun getContentContainer(): ViewGroup {
        return overlayViewProvider
    }

    /** Whether application navigation is disabled. */
    open fun isAppNavigationDisabled(): Boolean {
        return resources.getBoolean(R.bool.no_app_navigation)
    }

    /** Whether the drawer navigation is offered on this screen. */
    open val isNavigationEnabled: Boolean
        get() = !isAppNavigationDisabled()

    /** Whether the toolbar shows a back button instead of the drawer button. */
    open val isBackEnabled: Boolean
        get() = false

    /** The drawer stays closed when navigation is not offered. */
    val isDrawerLocked: Boolean
        get() = !isNavigationEnabled

    /** Whether drawer items of screens the user cannot open are shown, read once. */
    val interactiveMenu: Lazy<Boolean> = lazy { resources.getBoolean(R.bool.enable_interactive_menu) }

    /** Whether the settings rows with a button show its text as their label too. */
    val showButtonLabels: Lazy<Boolean> = lazy { resources.getBoolean(R.bool.show_button_labels) }

    /** Position of the drawer footer, after every menu item. */
    val footerIndex: Int
        get() = MenuItem2.getRegistry().size

    /** Height of the title toolbar laid over the content; 0 before it is laid out. */
    fun topOffset(): Int = findViewById<View?>(R.id.activity_base_title_toolbar)?.height ?: 0

    /** Hook for the home screen; does nothing by default. */
    open fun refreshHome() {
    }

    /** Hook run when the screen is left for good; does nothing by default. */
    open fun exit() {
    }

    /** Reflects changes in the given [refreshables]. */
    fun refreshViews(vararg refreshables: NavigationScreen) {
        itemSets.sortedItems.forEach {
            it.addItems(*refreshables)
        }
    }

    /** Update the drawer, reflecting the selected item. */
    internal fun updateDrawer() {
        // A null menu item resets the adapter's selection. A non-null one is selected only if it
        // is not already selected, and the drawer then closes.
        navigationItem?.let { mi ->
            val adapter = drawerManager!!.menuAdapter
            val menuSelection = MenuEntry(adapter, mi)
            val index = adapter.indexOf(menuSelection)
            if (!adapter.isSelected(index)) {
                adapter.select(index)
            }
            drawerManager!!.menuAdapter.notifyDataSetChanged()
            drawerManager!!.views.drawerLayout.closeDrawer(GravityCompat.START, true)
        } ?: drawerManager!!.menuAdapter.reset()
    }

    /** Whether the given [name] is checked by one of the drawer navigators. */
    fun isAnyItemChecked(name: String): Boolean {
        return itemSets.sortedItems.any {
            it.isItemChecked(name)
        }
    }

    /** Hook for subclasses; does nothing by default. */
    open fun onActivityReady() {
    }

    /** Adds [fragment] to the content container under [tag]. */
    fun addFragment(fragment: BaseFragment<*>, tag: String) {
        supportFragmentManager.beginTransaction().add(R.id.content_frame, fragment, tag).commit()
    }

    fun replaceFragment(fragment: BaseFragment<*>, tag: String?) {
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            val ft = fragmentManager.beginTransaction()
            ft.replace(R.id.content_frame, fragment, tag)
            ft.commit()
        }
    }

    /** List of drawer items [CatalogViewMode]. */
    open val navigationEntries: ArrayList<CatalogViewMode>
        get() = arrayListOf(
            CatalogViewMode.BOOKMARKS_IN_DRAWER,
            CatalogViewMode.CATALOG_IN_DRAWER,
            CatalogViewMode.CATALOG_SEARCH_IN_DRAWER,
            CatalogViewMode.DATASHEET_SEARCH_IN_DRAWER,
            CatalogViewMode.DATASHEET_IN_DRAWER,
            CatalogViewMode.PROJECTS_IN_DRAWER,
            // the settings of the drawer's "Settings" entry
            CatalogViewMode.SETTINGS_IN_ACTIVITY,
            CatalogViewMode.SENDER_IN_ACTIVITY
        )

    /** Whether the camera state is kept until the activity is destroyed. */
    open fun keepsCameraState(): Boolean {
        return false
    }

    /**
     * The checks run in order and the first match wins, so an open action mode is closed before
     * the drawer is considered.
     */
    final override fun onBackPressed() {
        when {
            // Action mode, close
            toolbarManager!!.actionMode != null -> {
                toolbarManager!!.actionMode!!.finish()
                return
            }
            // A drawer navigator handles back while the drawer is opened
            drawerManager!!.drawerMode in setOf(ContentState.OPENED_NOCONTENT, ContentState.OPENED_WITHCONTENT) &&
                itemSets.sortedItems.any { it.isInDrawer && it.isLoading() } -> {
                return
            }
            // Drawer is open: close its content, or the drawer itself
            drawerManager!!.views.drawerLayout.isDrawerOpen(GravityCompat.START) -> {
                // With content shown in the drawer, back first returns to the drawer's own list
                // and only a second back closes the drawer.
                if (drawerManager!!.drawerMode == ContentState.OPENED_WITHCONTENT) {
                    drawerManager!!.clearContent()
                } else {
                    drawerManager!!.views.drawerLayout.closeDrawer(GravityCompat.START)
                }
                return
            }
            // Go back unless a content navigator handles it
            !itemSets.sortedItems.any { !it.isInDrawer && it.isEnabled() } -> performBack(false)
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        toolbarManager!!.toolbarViews.drawerToggle.onConfigurationChanged(newConfig)
    }

    /**
     * Every screen controller is created, bound and given its saved state before super.onCreate,
     * so they are in place when the framework restores fragments from savedInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        prepareWindow(this)
        val subscribers = navigationEntries
        subscribers.forEach { mode ->
            if (toolboxMode.controllers[mode] == null) {
                val controller: ConfigurableFragment = when (mode.key()) {
                    ScreenType.MULTI_CATALOG -> CatalogTabController(mode)
                    ScreenType.CATALOG -> CatalogParametricController(mode)
                    ScreenType.DATASHEET -> FurnitureDatasheetFragment(mode)
                    ScreenType.CART -> CartController(mode)
                    ScreenType.BOOKMARKS -> DefaultNavigation(mode)
                    ScreenType.PROJECTS -> ProjectListController(mode)
                    ScreenType.VISUALIZATION -> AppConfiguratorController(mode)
                    ScreenType.ALBUM -> FurnitureAlbumController(mode)
                    ScreenType.CHOOSER_THEMES -> ChooserController(mode)
                    ScreenType.CHOOSER_SHADES -> ChooserController(mode)
                    ScreenType.CHOOSER_ACCESSORIES -> ChooserController(mode)
                    ScreenType.CHOOSER_TARGETS -> ChooserController(mode)
                    ScreenType.HOME -> HomePresenter(mode)
                    ScreenType.RECAP -> ProjectRecapFragment(mode)
                    ScreenType.SETTINGS -> SettingsControllerImpl(mode)
                    ScreenType.SENDER -> SenderControllerImpl(mode)
                    ScreenType.BARCODES -> ResumeFlagController(mode)
                }
                toolboxMode.controllers[mode] = controller
            }
        }
        // Binding runs over all controllers before any restoreState, so a controller restoring its
        // state can rely on the others being bound.
        toolboxMode.controllers.values.forEach {
            it.attach(this)
        }
        toolboxMode.controllers.values.forEach {
            it.restoreState(savedInstanceState)
        }
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            overridePendingTransition(R.anim.slide_in_left_fast, R.anim.slide_out_left_fast)
        } else {
            // Set on recreation so that onStart plays the return transition on this first start as
            // well.
            restored = true
        }
        setContentView(R.layout.activity_base)
        val newDrawerManager = DrawerManager(this, savedInstanceState)
        // Side exit button in store mode
        if (StoreModeWatcher.getConfiguration(this).sideExitButton) {
            if (AppComponents.isEnabled(AppComponents.getInstance(), ConfigFlag.ENABLE_STORE_MODE)) {
                val drawerLayout = newDrawerManager.views.drawerLayout
                // The check keeps a recreated or re-entered layout from getting a second side bar.
                if (drawerLayout.findViewById<View>(R.id.activity_base_side_bar) == null) {
                    val contentFrame: FrameLayout =
                        drawerLayout.findViewById(R.id.content_frame)
                    val contentLayoutParams = contentFrame.layoutParams
                    val frame = RelativeLayout(this)
                    val sidebarView: View =
                        View.inflate(this, R.layout.activity_base_side_bar, null)
                    sidebarView.setOnClickListener { onBackPressed() }
                    val contentFrameLayoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The content is laid out start of the side bar, so the bar keeps its wrapped
                    // width at the end edge and the content fills the rest.
                    contentFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    contentFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    contentFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    contentFrameLayoutParams.addRule(
                        RelativeLayout.START_OF,
                        sidebarView.id
                    )
                    val sideBarParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    sideBarParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    sideBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    sideBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    drawerLayout.removeView(contentFrame)
                    frame.addView(sidebarView, sideBarParams)
                    frame.addView(contentFrame, contentFrameLayoutParams)
                    // Inserted at index 0 with the old content frame's parameters, so the wrapper
                    // stays the first child of the drawer layout, below the drawer panel.
                    drawerLayout.addView(frame, 0, contentLayoutParams)
                }
            }
        }
        drawerManager = newDrawerManager
        val newToolbarManager = ToolbarManager(this, savedInstanceState)
        if (!resources.getBoolean(R.bool.is_toolbar_background_enabled)) {
            val views = newToolbarManager.toolbarViews
            views.titleToolbar.background = null
            views.titleToolbar.setPadding(0, 0, 0, 0)
            views.menuToolbar.background = null
            views.menuToolbar.setPadding(0, 0, 0, 0)
        }
        toolbarManager = newToolbarManager
        // The toolbar manager listens to drawer events. onDestroy removes it again with the same
        // instance.
        drawerManager!!.views.drawerLayout.addDrawerListener(toolbarManager!!)
        toolbarManager!!.setDrawerMode(drawerManager!!.drawerMode)
        // The chat menu appears only when navigation is enabled and a non-blank chat url is
        // configured. onMenuItemClick checks the url again before opening it.
        if (!isAppNavigationDisabled() && !SupportHelpers.stringFromContext(this, R.string.chat_url).isBlank()) {
            showMenuToolbar(R.menu.chat)
        }
        TalrerelApplication.getUnavailableHelper()
    }

    final override fun onDestroy() {
        // The camera state is released exactly once: in onDestroy when keepsCameraState is true,
        // otherwise in onStop.
        if (keepsCameraState()) {
            cameraState.disposeAll()
        }
        toolboxMode.controllers.values.forEach {
            it.unbind()
        }
        // Drawer content is cleared after the controllers are unbound and before super.onDestroy.
        drawerManager!!.drawerController.release()
        drawerManager!!.views.drawerLayout.removeDrawerListener(toolbarManager!!)
        super.onDestroy()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Listeners are asked in registration order and the first one that returns true consumes
        // the click. The chat item and the drawer toggle only see unconsumed clicks.
        for (onMenuItemClickListener in itemSets.items) {
            if (onMenuItemClickListener.onMenuItemClick(item)) {
                return true
            }
        }
        return if (item.itemId == R.id.menu_open_chat) {
            if (!SupportHelpers.stringFromContext(this, R.string.chat_url).isBlank()) {
                AppHelpers.openUrlExternally(this, SupportHelpers.stringFromContext(this, R.string.chat_url))
            }
            true
        } else toolbarManager!!.toolbarViews.drawerToggle.onOptionsItemSelected(item)
    }

    final override fun onPause() {
        toolboxMode.controllers.values.forEach {
            it.detach()
        }
        storeModeWatcher.onPause()
        super.onPause()
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        toolbarManager!!.toolbarViews.drawerToggle.syncState()
        // The window background is cleared here and again on focus, because the content layout
        // draws the background itself.
        window.setBackgroundDrawable(null)
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (!PermissionCallbacks.handleResult(this, requestCode, grantResults, null)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        SessionTracker.resume(this)
        super.onResume()
    }

    final override fun onResumeFragments() {
        super.onResumeFragments()
        storeModeWatcher.onResume(this)
        toolboxMode.controllers.values.forEach {
            it.onResume()
        }
        updateDrawer()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        toolboxMode.controllers.values.forEach {
            it.saveState(outState)
        }
        // These keys have to match the ones the drawer and toolbar managers read from
        // savedInstanceState in onCreate.
        outState.putSerializable("DrawerManagerDRAWER_MODE_KEY", drawerManager!!.drawerMode)
        val manager = toolbarManager!!
        val noContentState = DrawerState()
        manager.noContentState.copyTo(noContentState)
        // Titles are turned into plain Strings before saving, so any styled CharSequence is stored
        // without its spans.
        noContentState.title = noContentState.title.run {
            toString()
        }
        outState.putSerializable("ToolbarManagerNO_CONTENT_STATE_KEY", noContentState)
        val openedState = DrawerState()
        manager.openedState.copyTo(openedState)
        openedState.title = openedState.title.run {
            toString()
        }
        outState.putSerializable("ToolbarManagerOPENED_STATE_KEY", openedState)
        val withContentState = DrawerState()
        manager.withContentState.copyTo(withContentState)
        withContentState.title = withContentState.title.run {
            toString()
        }
        outState.putSerializable("ToolbarManagerWITH_CONTENT_STATE_KEY", withContentState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The slide-right transition plays on every start except the first one after a fresh
        // creation, which uses the slide-left transition set in onCreate.
        if (restored) {
            overridePendingTransition(R.anim.slide_in_right_fast, R.anim.slide_out_right_fast)
        } else {
            restored = true
        }
        toolboxMode.controllers.values.forEach {
            it.onStart()
        }
        // When the server cache is not usable, the splash screen is started on every start, not
        // only the first.
        if (!ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true).isUsable) {
            SplashScreenActivity.start(this)
        }

        // The update manager and its listener registered here are paired with the unregistration
        // in onStop, so updates are only tracked while the activity is started.
        updateHelper?.let { helper ->
            AppUpdateLog.log(AppUpdateHelper.TAG, "Application created")
            helper.activity = this
            val manager = AppUpdateManagerFactory.create(this)
            manager.registerListener(helper)
            val appUpdateInfoTask = manager.appUpdateInfo
            helper.updateCallback = UpdateFlowCallback(helper, this)
            val onAppUpdateInfo = UpdateInfoFunction(helper)
            appUpdateInfoTask.addOnSuccessListener(onAppUpdateInfo)
            helper.appUpdateManager = manager
        }
    }

    override fun onStop() {
        if (!keepsCameraState()) {
            cameraState.disposeAll()
        }
        toolboxMode.controllers.values.forEach {
            it.initialize()
        }
        // The drawer closes without animation when the activity stops, so it comes back closed.
        when (drawerManager!!.drawerMode) {
            ContentState.OPENED_NOCONTENT,
            ContentState.OPENED_WITHCONTENT ->
                drawerManager!!.views.drawerLayout.closeDrawer(GravityCompat.START, false)
            else -> Unit
        }
        // The callback and manager are dropped so the helper holds no reference to this stopped
        // activity.
        updateHelper?.let { helper ->
            helper.updateCallback = null
            helper.appUpdateManager?.unregisterListener(helper)
            helper.appUpdateManager = null
        }
        super.onStop()
        SessionTracker.pause(this)
        TalrerelApplication.getUnavailableHelper()
    }

    final override fun onSupportActionModeFinished(mode: ActionMode) {
        super.onSupportActionModeFinished(mode)
        toolbarManager!!.actionMode = null
    }

    final override fun onSupportActionModeStarted(mode: ActionMode) {
        super.onSupportActionModeStarted(mode)
        toolbarManager!!.actionMode = mode
    }

    final override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        // The manager can still be null when a title change arrives before onCreate has created
        // it.
        toolbarManager?.let { manager ->
            manager.setToolbarTitle(title, manager.noContentState)
        }
    }

    final override fun onUserInteraction() {
        super.onUserInteraction()
        storeModeWatcher.onUserInteraction()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Drop the window background once focused
        if (hasFocus) {
            window.setBackgroundDrawable(null)
        }
    }

    /** Reports the error, and shows it when it is to be displayed (see [onError]). */
    fun showError(error: ErrorEvent) = onError(error)

    final override fun onError(error: ErrorEvent) {
        // Every error is reported, and only errors of type DISPLAYED show a dialog. The message
        // falls back from the error's own text to the throwable's text and then to the generic
        // string.
        error.report()
        if (error.type == ErrorDisplayType.DISPLAYED) {
            val message = error.message
                ?: error.throwable?.localizedMessage
                ?: SupportHelpers.stringFromContext(this, R.string.error_generic)
            showMessageDialog(message, error.title, dismissible = true)
        }
    }

    companion object {
        /**
         * A single watcher is shared by every instance of this activity and its subclasses.
         */
        private val storeModeWatcher = StoreModeWatcher()

        /**
         * Whether a view showing [screen] reloads for a change of [refreshables]: an empty list
         * means everything changed, and a null screen reloads on any change.
         */
        @JvmStatic
        fun shouldRefresh(screen: NavigationScreen?, vararg refreshables: NavigationScreen): Boolean =
            refreshables.isEmpty() || screen == null || screen in refreshables
    }
}
