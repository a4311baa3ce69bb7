/*
 * Builds the navigation drawer's menu and runs a content panel that slides in beside it. The
 * constructor restores or defaults drawerMode. It then refills the shared MenuItem2 registry with
 * the destinations that resource flags and DataLayer version data enable, wraps them plus a footer
 * in MenuAdapter, and attaches that to the drawer RecyclerView through ChooserGridLayout. A
 * selected entry reaches onMenuItemSelected, which either starts an activity-level action or calls
 * replaceContent to swap the panel's fragment and slide it in; clearContent removes it and slides
 * it out. Both end in updateDrawerMode, which sets drawerMode and pushes it to the toolbar
 * manager.
 */
package app.navigation.drawer

import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChooserGridLayout
import app.adapter.OnItemsAvailableListener
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer
import app.menu.MenuItem2
import app.menu.MenuItem2.MenuItemFactory
import app.menu.NavigationDestination
import app.ui.drawer.MenuAdapter
import app.ui.drawer.MenuEntry
import app.ui5.PlayDirection
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.getSerializableCompat
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.ResourceUtils
import navigation.FragmentFactory
import navigation.PlaceholderSerializable

class DrawerManager(@JvmField val activity: BaseActivity, state: Bundle?) : OnItemsAvailableListener {

    @JvmField
    val views: DrawerViews

    val menuAdapter: MenuAdapter

    val drawerController: ChooserGridLayout

    /**
     * Changes only in the constructor and in updateDrawerMode. replaceContent reads it to decide
     * whether the panel still has to slide in.
     */
    var drawerMode: ContentState
        private set

    init {
        // A non-null state bundle must hold a ContentState under DrawerManagerDRAWER_MODE_KEY, or
        // construction throws IllegalStateException. A null bundle starts the drawer as
        // CLOSED_NOCONTENT.
        if (state != null) {
            val drawerMode = state.getSerializableCompat<ContentState>("DrawerManagerDRAWER_MODE_KEY")
            this.drawerMode = drawerMode ?: throw IllegalStateException(
                "Could not retrieve DrawerManagerDRAWER_MODE_KEY serializable value."
            )
        } else {
            drawerMode = ContentState.CLOSED_NOCONTENT
        }
        views = DrawerViews(activity)
        // Prepare menu adapter/events
        menuAdapter = MenuAdapter(activity)
        menuAdapter.mode = 1
        // Registers this instance so the adapter can call onItemsAvailable.
        menuAdapter.listeners.add(this)
        val drawerItems: MutableList<MenuEntry> = ArrayList()
        // The registry is reached through the MenuItem2 class rather than owned by this instance,
        // so it is emptied before refilling. Otherwise destinations enabled by an earlier
        // construction would stay in the menu.
        MenuItem2.getRegistry().clear()
        val resources = activity.resources
        // False when the no_app_navigation flag is set. That also turns off the home, search,
        // catalog and bookmarks entries and the enableReadOnly flag below.
        val displayBackOnStoreActions =
            !resources.getBoolean(R.bool.no_app_navigation)
        val enableReadOnly =
            activity.interactiveMenu.value as Boolean && displayBackOnStoreActions && getCurrentVersion(
                DataLayer
            ).enableInteractiveMenu
        // The projects entry appears if the version data enables either project display or user
        // captures.
        val enableSaves =
            DataLayer.versionData.version.displayProjects || DataLayer.versionData.version.enableUserCaptures
        val enableBookmarks =
            resources.getBoolean(R.bool.enable_bookmarks) && displayBackOnStoreActions
        val enableCatalog =
            resources.getBoolean(R.bool.enable_catalog_in_drawer) && displayBackOnStoreActions
        // Search additionally needs at least one catalog returned by getAllCatalogs(true).
        val enableSearch =
            (resources.getBoolean(R.bool.enable_search_in_drawer)
                    && !DataLayer.catalogData.getAllCatalogs(true).isEmpty()
                    && displayBackOnStoreActions)

        // Aggregate menu items
        var menuPosition = 0
        // Positions are 1-based because menuPosition is pre-incremented from 0, and only enabled
        // entries take a number. With only home, cart and settings enabled, they get 1, 2 and 3.
        if (displayBackOnStoreActions) {
            MenuItem2.getRegistry()[NavigationDestination.HOME] =
                MenuItemFactory.create(NavigationDestination.HOME, ++menuPosition, enableReadOnly)
        }
        if (enableSearch) {
            MenuItem2.getRegistry()[NavigationDestination.SEARCH] =
                MenuItemFactory.create(NavigationDestination.SEARCH, ++menuPosition, enableReadOnly)
        }
        if (enableCatalog) {
            MenuItem2.getRegistry()[NavigationDestination.CATALOG] =
                MenuItemFactory.create(NavigationDestination.CATALOG, ++menuPosition, enableReadOnly)
        }
        if (enableBookmarks) {
            MenuItem2.getRegistry()[NavigationDestination.BOOKMARKS] =
                MenuItemFactory.create(NavigationDestination.BOOKMARKS, ++menuPosition, enableReadOnly)
        }
        if (DataLayer.versionData.version.displayCart) {
            MenuItem2.getRegistry()[NavigationDestination.CART] =
                MenuItemFactory.create(NavigationDestination.CART, ++menuPosition, enableReadOnly)
        }
        if (enableSaves) {
            MenuItem2.getRegistry()[NavigationDestination.PROJECTS] =
                MenuItemFactory.create(NavigationDestination.PROJECTS, ++menuPosition, enableReadOnly)
        }
        if (resources.getBoolean(R.bool.enable_miniconfig_in_drawer)) {
            MenuItem2.getRegistry()[NavigationDestination.OPEN_MINICONFIG_PROJECT] =
                MenuItemFactory.create(NavigationDestination.OPEN_MINICONFIG_PROJECT, ++menuPosition, enableReadOnly)
        }
        if (resources.getBoolean(R.bool.drawer_store_share_menu)) {
            MenuItem2.getRegistry()[NavigationDestination.STORE_SHARE] =
                MenuItemFactory.create(NavigationDestination.STORE_SHARE, ++menuPosition, enableReadOnly)
        }
        // The feedback entry appears only when its URL resource is non-blank. The web link below
        // follows the same rule with web_link, the URL that OpenWebLinkAction opens.
        if (!ResourceUtils.getString(activity, R.string.drawer_your_feedback_url).isBlank()) {
            MenuItem2.getRegistry()[NavigationDestination.YOUR_FEEDBACK] =
                MenuItemFactory.create(NavigationDestination.YOUR_FEEDBACK, ++menuPosition, enableReadOnly)
        }
        if (!ResourceUtils.getString(activity, R.string.web_link).isBlank()) {
            MenuItem2.getRegistry()[NavigationDestination.WEB_LINK] =
                MenuItemFactory.create(NavigationDestination.WEB_LINK, ++menuPosition, enableReadOnly)
        }
        // Settings is added unconditionally, so it always receives the highest position number.
        MenuItem2.getRegistry()[NavigationDestination.SETTINGS] =
            MenuItemFactory.create(NavigationDestination.SETTINGS, ++menuPosition, enableReadOnly)
        // Each registry value becomes a menu entry, and the activity's footer entry is appended
        // after all of them.
        for (item in MenuItem2.getRegistry().values.toMutableList()) {
            drawerItems.add(MenuEntry(menuAdapter, item))
        }
        drawerItems.add(MenuEntry(menuAdapter, activity.footerIndex))
        menuAdapter.setItems(drawerItems)

        // Configure drawer interaction
        views.contentContainer.setOnClickListener(DrawerToggleListener(this, 0))
        views.contentCloseBtn.setOnClickListener(DrawerToggleListener(this, 1))
        // Restores the panel without animation to match the restored mode. A fresh manager starts
        // as CLOSED_NOCONTENT and therefore hides it.
        when (drawerMode) {
            ContentState.CLOSED_NOCONTENT,
            ContentState.OPENED_NOCONTENT -> hideContent(ScrollMode.INSTANT)
            ContentState.CLOSED_WITHCONTENT,
            ContentState.OPENED_WITHCONTENT -> showContent(ScrollMode.INSTANT)
            else -> { /* Nothing to do here */ }
        }
        // Apply changes to overall UI with everything configured
        val drawerRoot = activity.findViewById<RecyclerView>(R.id.activity_base_drawer_menu)
        drawerRoot.setHasFixedSize(true)
        // The controller also reports to onItemsAvailable, as the adapter does through its
        // listeners.
        drawerController = ChooserGridLayout.create(drawerRoot, menuAdapter, 1)
        drawerController.listener = this
        drawerController.attach()
        // Keep the drawer closed when the activity locks it
        if (activity.isDrawerLocked) {
            views.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    /**
     * Shows a new fragment in the drawer panel. Custom animations apply only for
     * ScrollMode.ANIMATE: REVERSE uses the fast slide-right pair and NORMAL the slide-left pair.
     * Because placeholder is non-null, the mode always ends in a WITHCONTENT state.
     */
    fun replaceContent(
        fragmentFactory: FragmentFactory,
        placeholder: PlaceholderSerializable,
        animType: ScrollMode,
        animDirection: PlayDirection
    ) {
        var transaction = activity.supportFragmentManager.beginTransaction()
        if (animType == ScrollMode.ANIMATE) {
            transaction = when (animDirection) {
                PlayDirection.REVERSE -> {
                    transaction.setCustomAnimations(R.anim.slide_in_right_fast, R.anim.slide_out_right_fast)
                }
                PlayDirection.NORMAL -> {
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                }
            }
        }
        // commit() schedules the swap instead of running it immediately, so the fragment may
        // attach after the panel has begun sliding in.
        transaction.replace(R.id.activity_base_drawer_content_fragment, fragmentFactory.call()).commit()
        // The panel only needs sliding in when no content was showing. A panel that already holds
        // content just has its fragment replaced.
        when (drawerMode) {
            ContentState.CLOSED_NOCONTENT,
            ContentState.OPENED_NOCONTENT -> showContent(ScrollMode.ANIMATE)
            else -> { /* Nothing to do here */ }
        }
        updateDrawerMode(placeholder)
    }

    /**
     * Slides the panel in from the side. What happens once the animation ends is handed to
     * ContentSlideAction with the same ScrollMode.
     */
    fun showContent(animType: ScrollMode) {
        val animView = ViewAnimations.createAnimation(views.contentContainer, TransitionType.FROM_SIDE_HORIZONTAL)
        animView.setAnimType(animType)
        animView.onEnd = ContentSlideAction(this, animType)
        animView.start()
    }

    /**
     * Slides the panel and its button row out to the left together; only the panel is set to hide
     * when its animation ends.
     */
    fun hideContent(animType: ScrollMode) {
        var animView = ViewAnimations.createAnimation(views.contentContainer, TransitionType.TO_THE_LEFT)
        animView.setAnimType(animType)
        // Gone once slid away, so that the drawer is its menu alone and no empty panel shows.
        animView.hideOnEnd = true
        animView.start()
        animView = ViewAnimations.createAnimation(views.contentButtons, TransitionType.TO_THE_LEFT)
        animView.setAnimType(animType)
        animView.start()
    }

    /**
     * commitNow removes the fragment synchronously, before the slide-out starts and the mode drops
     * to a NOCONTENT state. If the panel holds no fragment, the fragment manager is left
     * untouched.
     */
    fun clearContent() {
        val contentFragment = activity.supportFragmentManager.findFragmentById(R.id.activity_base_drawer_content_fragment)
        if (contentFragment != null) {
            activity.supportFragmentManager.beginTransaction().remove(contentFragment).commitNow()
        }
        hideContent(ScrollMode.ANIMATE)
        updateDrawerMode(null)
    }

    /**
     * Combines whether content exists (a non-null placeholder) with whether the start drawer is
     * open at call time. For example, a placeholder with the drawer closed gives
     * CLOSED_WITHCONTENT. The toolbar manager must already be set, since the !! throws on null.
     */
    fun updateDrawerMode(placeholder: PlaceholderSerializable?) {
        drawerMode = if (placeholder != null) {
            if (views.drawerLayout.isDrawerOpen(GravityCompat.START)) ContentState.OPENED_WITHCONTENT else ContentState.CLOSED_WITHCONTENT
        } else {
            if (views.drawerLayout.isDrawerOpen(GravityCompat.START)) ContentState.OPENED_NOCONTENT else ContentState.CLOSED_NOCONTENT
        }
        activity.toolbarManager!!.setDrawerMode(drawerMode)
    }

    /**
     * Opens the destination of a drawer entry. On tablets the lists (catalog, search, bookmarks,
     * projects) open as drawer content beside the menu; elsewhere they open their own screen.
     */
    fun onMenuItemSelected(item: MenuItem2) {
        val inDrawer = activity.resources.getBoolean(R.bool.is_tablet)
        // Destinations not matched here do nothing.
        when (item.type) {
            NavigationDestination.BOOKMARKS ->
                if (inDrawer) replaceContent(DrawerFragmentFactory(0), PlaceholderSerializable(), ScrollMode.ANIMATE, PlayDirection.NORMAL)
                else OpenBookmarksAction(activity).invoke()
            // The drawer panel opens at the same catalog item that OpenCatalogAction2 would open
            // as a screen.
            NavigationDestination.CATALOG ->
                if (inDrawer) replaceContent(CatalogFragmentFactory(CatalogItem.getCatalogItem(activity)), PlaceholderSerializable(), ScrollMode.ANIMATE, PlayDirection.NORMAL)
                else OpenCatalogAction2(activity).invoke()
            NavigationDestination.PROJECTS ->
                if (inDrawer) replaceContent(DrawerFragmentFactory(1), PlaceholderSerializable(), ScrollMode.ANIMATE, PlayDirection.NORMAL)
                else OpenProjectsAction(activity).invoke()
            // Search and settings open as drawer content on every device, not only on tablets.
            NavigationDestination.SEARCH ->
                replaceContent(DrawerFragmentFactory(2), PlaceholderSerializable(), ScrollMode.ANIMATE, PlayDirection.NORMAL)
            NavigationDestination.SETTINGS ->
                replaceContent(DrawerFragmentFactory(3), PlaceholderSerializable(), ScrollMode.ANIMATE, PlayDirection.NORMAL)
            NavigationDestination.CART -> OpenCartAction(activity).invoke()
            NavigationDestination.HOME -> OpenHomeAction(activity).invoke()
            NavigationDestination.WEB_LINK -> OpenWebLinkAction(activity).invoke()
            NavigationDestination.YOUR_FEEDBACK -> OpenFeedbackAction(activity).invoke()
            // Asks for a project code; the loader fetches its configuration and opens it.
            NavigationDestination.OPEN_MINICONFIG_PROJECT -> app.dialogs.InputDialogCompanion.create(
                activity.getString(R.string.open_project), activity.getString(R.string.validate),
                activity.getString(R.string.project_code), allCapsMode = true,
            ).apply { repository = app.ui5.ProjectCodeLoader(this@DrawerManager.activity, app.export.CameraState()) }
                .show(activity.supportFragmentManager, NavigationDestination.OPEN_MINICONFIG_PROJECT.name)
            else -> Unit
        }
    }

    /**
     * Called by the adapter and the drawer controller when items become available; the activity
     * then refreshes its drawer.
     */
    public override fun onItemsAvailable() {
        activity.updateDrawer()
    }
}
