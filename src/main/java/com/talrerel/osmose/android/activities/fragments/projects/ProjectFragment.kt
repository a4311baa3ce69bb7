/*
 * Runs the projects screen and keeps its toolbar and bottom bar in step with a
 * ProjectListController. In onAttach it gets that controller from the host activity in drawer or
 * activity mode, has it navigate into the project container through the child fragment manager,
 * and registers as its listener. onDetach unregisters and clears the reference. Controller
 * callbacks rebuild the breadcrumb title, choose the drawer or back icon and switch search mode.
 * Most view work is passed to runWhenReady or whenViewAttached as small action objects, after the
 * view is bound in onCreateView.
 */
package com.talrerel.osmose.android.activities.fragments.projects

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem
import com.talrerel.osmose.android.util.views.TalrerelImageButton
import com.talrerel.osmose.core.model.enums.project.ProjectSorting
import app.ui2.BaseNavigation
import app.ui2.ProjectListController
import app.dialogs.SortDialog
import app.screen.DrawerMode
import app.configurator.CatalogViewMode
import app.configurator.ChooserListener
import app.configurator.ListAction
import app.configurator.MainScreen
import app.navigation3.ProjectNavigationType
import app.navigation.drawer.NavigationIcon
import app.projects.ui.AfterLayoutAction
import app.projects.ui.AlwaysFalse
import app.projects.ui.BackPressHandler
import app.projects.ui.DeleteClickBinder
import app.projects.ui.NavigationItemCopier
import app.projects.ui.ProjectBottomBarHolder
import app.projects.ui.ProjectSearchController
import app.projects.ui.ProjectSearchToggleAction
import app.projects.ui.ProjectTitleMapper
import app.projects.ui.ProjectToolbarBinder
import app.projects.ui.ProjectViewReset
import app.projects.ui.ResetFlagAction
import app.projects.ui.TagsSuggestionsSubscriber
import navigation.NavigationScreen
import app.ui5.AndroidViewUtils
import app.ui5.LinkClickSpan
import app.ui5.PlayDirection
import app.ui5.ViewUtils
import app.ui3.ConfiguratorMenu

/**
 * Fragment holding the projects' list.
 */
class ProjectFragment : BaseFragment<ProjectBottomBarHolder>(), ChooserListener, app.configurator.ItemDisplayListener {

    /** Controller managing Projects data. */
    var projectController: ProjectListController? = null

    override fun addItems(vararg refreshables: NavigationScreen) {
        // Refreshes only when shouldRefresh reports the PROJECTS screen among the given
        // refreshables; the spread operator forwards the vararg unchanged.
        if (BaseActivity.shouldRefresh(NavigationScreen.PROJECTS, refreshables = *refreshables)) {
            refreshProjects()
        }
    }

    override fun isEnabled(): Boolean {
        // isEnabled and isLoading make the identical callOrDefault call with an AlwaysFalse
        // default, so at any moment they give the same answer.
        return callOrDefault(AlwaysFalse, BackPressHandler(this))
    }

    override fun isLoading(): Boolean {
        return callOrDefault(AlwaysFalse, BackPressHandler(this))
    }

    fun isSearchable(): Boolean = false

    /**
     * Updates the toolbar title and the [NavigationIcon] given [newItem].
     *
     * @param newItem Item that has been selected.
     */
    override fun onItemEvent(newItem: Any, direction: PlayDirection?) {
        val item = newItem as ProjectNavigationItem
        // Returns without touching the toolbar when no controller is attached (before onAttach or
        // after onDetach) or when the controller has no current mode.
        val projectController: MainScreen = projectController ?: return
        val stack = (projectController as ProjectListController).projectData.currentMode ?: return

        val context = requireContext()
        val titleMapper = ProjectTitleMapper(this)
        val linkTargetMapper = NavigationItemCopier
        val linkColor = AndroidViewUtils.getCompatColor(context, R.color.button_themable_default_top_color)
        val title = SpannableStringBuilder()
        val items = stack.items
        // Builds one segment per stack level. For a stack A, B, C the title reads "A/B/C", with A
        // and B clickable and C plain.
        var position = 0
        val count = items.size
        while (position < count) {
            if (title.isNotEmpty()) {
                title.append("/")
            }
            // The start is taken after the separator is appended, so the "/" never becomes part of
            // a link.
            val start = title.length
            val stackItem = items[position] as ProjectNavigationItem
            title.append(titleMapper(stackItem))
            // Every element but the last one links to its own level.
            if (position < items.size - 1) {
                // Each link span gets the controller and a copy of its own item, so a click can
                // lead back to that level.
                title.setSpan(
                    LinkClickSpan(linkColor, projectController, linkTargetMapper(stackItem)),
                    start,
                    title.length,
                    0
                )
            }
            position++
        }
        updateTitle(title)
        applyBehavior(
            when {
                // A single-level stack in NORMAL opening mode shows the drawer icon. Deeper
                // stacks, and any stack in another opening mode, show the back icon.
                stack.isSingle && openingMode == DrawerMode.NORMAL -> NavigationIcon.DRAWER
                else -> NavigationIcon.BACK
            }
        )

        // Update search result mode.
        updateSearchMode(item.displayMode == ProjectNavigationType.SEARCH_RESULT)
    }

    /** Returns the displayed label of [sorting]. */
    fun sortingLabel(sorting: ProjectSorting): String {
        // Only the six listed sortings have labels; any other value throws
        // IllegalArgumentException.
        return when (sorting) {
            ProjectSorting.DATE -> getString(R.string.sort_by_date)
            ProjectSorting.DATE_INVERSED -> getString(R.string.sort_by_date_inversed)
            ProjectSorting.NAME -> getString(R.string.sort_by_name)
            ProjectSorting.NAME_INVERSED -> getString(R.string.sort_by_name_inversed)
            ProjectSorting.PRICE -> getString(R.string.sort_by_price)
            ProjectSorting.PRICE_INVERSED -> getString(R.string.sort_by_price_inversed)
            else -> throw IllegalArgumentException("Unsupported sorting : $sorting")
        }
    }

    fun onItemClicked(currentItem: Any) {
        // The item must be a ProjectNavigationItem, or the cast throws ClassCastException.
        runWhenReady(ProjectToolbarBinder(this, currentItem as ProjectNavigationItem))
    }

    /** The item the controller shows: its bottom bar's buttons follow it. */
    override fun onItemDisplayed(item: app.navigation.DisplayableItem) = onItemClicked(item)

    fun onSearchDismissed() {
        runWhenReady(ResetFlagAction)
    }

    /** The list mode this fragment opens its controller in (see [onAttach]). */
    internal val source: CatalogViewMode
        get() = if (openingMode === DrawerMode.DRAWER) CatalogViewMode.PROJECTS_IN_DRAWER else CatalogViewMode.PROJECTS_IN_ACTIVITY

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires a host controller that is a BaseActivity; the !! and the cast throw otherwise.
        // The mode chosen below matches the source property.
        val baseActivity = controller!! as BaseActivity
        val openedController = baseActivity.getController(
            when {
                openingMode === DrawerMode.DRAWER -> CatalogViewMode.PROJECTS_IN_DRAWER
                else -> CatalogViewMode.PROJECTS_IN_ACTIVITY
            }
        )
        // The controller must be a ProjectListController; the later casts in this class and in
        // onDetach depend on it.
        projectController = (openedController as ProjectListController)
        (openedController as BaseNavigation).navigateTo(
            R.id.fragment_project_container,
            openingMode,
            childFragmentManager
        )
        (projectController as ProjectListController).addListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_project, container, false)
        // The view is bound before the delete-click action is queued, so that action runs against
        // this root.
        bindView(root, savedInstanceState)
        runWhenReady(DeleteClickBinder(this))
        // The saved state is handed to an action that runs once the view is attached.
        whenViewAttached(AfterLayoutAction(this, savedInstanceState))
        return root
    }

    override fun onDetach() {
        (projectController as ProjectListController).removeListener(this)
        // Clearing the reference makes onItemEvent return early for any event that arrives after
        // detach.
        projectController = null
        super.onDetach()
    }

    /** Re-sets the listener of the sort dialog. */
    override fun onStart() {
        super.onStart()
        (childFragmentManager.findFragmentByTag("SORT") as SortDialog?)?.host = this
    }

    override fun createViewContent(root: View): ProjectBottomBarHolder {
        // The bottom bar holder and its search controller share the same root view.
        return ProjectBottomBarHolder(this, root, ProjectSearchController(this, root))
    }

    /** Inflates a bottom menu button of the given [type] and adds it to [parent]. */
    internal fun createBottomMenuButton(
        inflater: LayoutInflater,
        parent: ViewGroup,
        highlighted: Boolean,
        isLast: Boolean,
        type: ListAction
    ): View {
        // Inflating with the parent but without attaching gives the button the parent's layout
        // params. That is why the parent must be a LinearLayout for the cast two lines below.
        val button = inflater.inflate(R.layout.item_bottom_menu_icon, parent, false) as TalrerelImageButton
        parent.addView(button)
        val params = button.layoutParams as LinearLayout.LayoutParams
        // Buttons other than the last one get a negative right margin.
        params.rightMargin = if (isLast) 0 else -AdapterHelpers.toPixels(requireContext(), 1, 3f).toInt()
        styleButton(button, highlighted)
        button.setImageResource(
            when (type) {
                ListAction.DELETE -> R.drawable.ic_action_delete
                ListAction.SEARCH -> R.drawable.ic_action_search
                // Only DELETE, SEARCH and SORT have icons; any other ListAction throws
                // IllegalArgumentException.
                ListAction.SORT -> R.drawable.ic_action_sort
                else -> throw IllegalArgumentException("Unsupported button type : $type")
            }
        )
        return button
    }

    internal fun styleButton(view: View, highlighted: Boolean) {
        // The corner radius comes from a dimension resource. Only the highlight flag varies per
        // call; the other three flags are fixed to false.
        ViewUtils.applyRoundedCorners(
            view,
            resources.getDimensionPixelSize(R.dimen.button_rounded_radius).toFloat(),
            highlighted,
            false,
            false,
            false
        )
    }

    internal fun updateProjectView() {
        runWhenReady(ProjectViewReset(this))
    }

    internal fun refreshProjects() {
        runWhenReady(TagsSuggestionsSubscriber(this))
    }

    internal fun updateSearchMode(isSearching: Boolean) {
        runWhenReady(ProjectSearchToggleAction(this, isSearching))
        // The toggle is queued first, and the keyboard of whatever view currently has focus is
        // hidden right away.
        ViewUtils.hideKeyboard(requireActivity().currentFocus)
    }

    companion object {
        /**
         * The three button types, in this order, are exactly the ones createBottomMenuButton can
         * draw.
         */
        internal val bottomMenuButtonTypes = arrayOf(
            ListAction.DELETE,
            ListAction.SEARCH,
            ListAction.SORT
        )
    }
}
