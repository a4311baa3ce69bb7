package app.navigation.drawer

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.getSerializableCompat
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The title and menu toolbars of a [BaseActivity] and its drawer button. Each drawer mode has its
 * own title, visibility and navigation icon ([DrawerState]); the toolbars show the one of the
 * current mode. Listens to the drawer to follow its opening and closing.
 */
class ToolbarManager(private val activity: BaseActivity, state: Bundle?) : DrawerLayout.DrawerListener {

    /** The toolbars and the drawer button. */
    class ToolbarViews(activity: BaseActivity, drawerLayout: DrawerLayout) {
        val titleToolbar: Toolbar = activity.findViewById(R.id.activity_base_title_toolbar)
        val menuToolbar: Toolbar = activity.findViewById(R.id.activity_base_menu_toolbar)
        @JvmField
        val drawerToggle = ActionBarDrawerToggle(
            activity, drawerLayout, titleToolbar, R.string.drawer_open, R.string.drawer_close
        )
    }

    @JvmField
    val toolbarViews: ToolbarViews

    /** States of the drawer without content, opened, and with content. */
    val noContentState: DrawerState
    val openedState: DrawerState
    val withContentState: DrawerState

    /** The state the toolbars show. */
    var currentState: DrawerState? = null
        private set

    /** Whether a menu was inflated into the menu toolbar. */
    var hasMenu = false

    /** The support action mode in progress, if any. */
    var actionMode: ActionMode? = null

    init {
        val drawerLayout: DrawerLayout = activity.findViewById(R.id.drawer_layout)
        toolbarViews = ToolbarViews(activity, drawerLayout)
        noContentState = state?.getSerializableCompat<DrawerState>("ToolbarManagerNO_CONTENT_STATE_KEY") ?: DrawerState().apply {
            title = activity.title ?: ""
            mode = if (activity.isBackEnabled) NavigationIcon.BACK else NavigationIcon.DRAWER
        }
        openedState = state?.getSerializableCompat<DrawerState>("ToolbarManagerOPENED_STATE_KEY") ?: DrawerState().apply {
            title = activity.getString(R.string.app_name)
        }
        withContentState = state?.getSerializableCompat<DrawerState>("ToolbarManagerWITH_CONTENT_STATE_KEY") ?: DrawerState().apply {
            title = activity.getString(R.string.app_name)
            mode = NavigationIcon.BACK
        }
        toolbarViews.titleToolbar.setOnMenuItemClickListener(activity)
        toolbarViews.menuToolbar.setOnMenuItemClickListener(activity)
        // With the indicator off, the navigation button goes back instead of opening the drawer.
        toolbarViews.drawerToggle.toolbarNavigationClickListener = DrawerClickListener(this, activity)
        if (!activity.isNavigationEnabled && !activity.isBackEnabled) {
            toolbarViews.titleToolbar.navigationIcon = null
        }
    }

    /** Shows the state of [mode]. */
    fun setDrawerMode(mode: ContentState) {
        val state = when (mode) {
            ContentState.CLOSED_NOCONTENT -> noContentState
            ContentState.OPENED_NOCONTENT -> openedState
            ContentState.CLOSED_WITHCONTENT, ContentState.OPENED_WITHCONTENT -> withContentState
        }
        currentState = state
        apply(state)
    }

    /** Sets the title of [state], shown at once when it is the current one. */
    fun setToolbarTitle(title: CharSequence, state: DrawerState?) {
        if (state == null) {
            return
        }
        state.title = title
        if (state === currentState) {
            toolbarViews.titleToolbar.title = title
        }
    }

    /** Shows [icon] as the navigation button of [state], at once when it is the current one. */
    fun applyBehavior(icon: NavigationIcon, state: DrawerState) {
        state.mode = icon
        if (state === currentState) {
            apply(state)
        }
    }

    /** Shows [icon] as the navigation button while the drawer is closed without content. */
    fun applyBehaviorToClosedStates(icon: NavigationIcon) {
        applyBehavior(icon, noContentState)
    }

    /** Fades both toolbars in or out (the 3D view hides them while a toolbox or screenshot is up). */
    fun animateToolbars(visible: Boolean) {
        val style = if (visible && currentState?.visible != false) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT
        ViewAnimations.animateView(toolbarViews.titleToolbar, style)
        if (hasMenu) {
            ViewAnimations.animateView(toolbarViews.menuToolbar, style)
        }
    }

    private fun apply(state: DrawerState) {
        val views = toolbarViews
        views.titleToolbar.title = state.title
        views.titleToolbar.visibility = if (state.visible) View.VISIBLE else View.GONE
        views.menuToolbar.visibility = if (hasMenu && state.visible) View.VISIBLE else View.GONE
        views.drawerToggle.isDrawerIndicatorEnabled = state.mode == NavigationIcon.DRAWER
        views.drawerToggle.syncState()
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerOpened(drawerView: View) {
        setDrawerMode(
            if (currentState === withContentState) ContentState.OPENED_WITHCONTENT else ContentState.OPENED_NOCONTENT
        )
    }

    override fun onDrawerClosed(drawerView: View) {
        setDrawerMode(
            if (currentState === withContentState) ContentState.CLOSED_WITHCONTENT else ContentState.CLOSED_NOCONTENT
        )
    }

    override fun onDrawerStateChanged(newState: Int) {
    }
}
