/*
 * Displays the project rows for the same ProjectListController used by ProjectFragment. onAttach
 * obtains the controller, registers as listener, navigates it if it is not ready yet, and also
 * prepares the sender controller. onCreate builds the adapter and relies on onAttach having run
 * first. addItems shows progress and replaces the controller's DATA subscription with a stream
 * that loads either the search results or all projects on the io scheduler. setSaveEnabled
 * rebuilds the adapter rows from the controller's search results or full list, then hides the
 * progress indicator.
 */
package com.talrerel.osmose.android.activities.fragments.projects

import io.reactivex.rxjava3.schedulers.Schedulers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.ProjectListAdapter
import com.talrerel.osmose.android.adapters.ProjectRow
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch
import app.ui2.ConfigurableFragment
import app.ui2.DataTarget
import app.ui2.BaseNavigation
import app.ui2.ProjectListController
import app.ui2.ProjectSubscribeAction
import app.datalayer.factory.DataLayer
import app.screen.DrawerMode
import app.configurator.CatalogViewMode
import app.configurator.DirectSendController
import app.configurator.MainScreen
import app.configurator.ProjectView
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import app.navigation3.ProjectNavigationType
import app.projects.ui.ProgressHideAction
import app.projects.ui.ProgressShowAction
import app.projects.ui.ProjectHeaderHolder
import app.projects.ui.ProjectListViewSetup
import app.projects.ui.ProjectNavigationItemProvider
import navigation.NavigationScreen
import sender.SenderControllerImpl
import app.analytics.ProjectSearchTask
import app.ui3.ConfiguratorMenu

/**
 * Fragment which display a Projects' list.
 */
class ProjectListFragment : BaseFragment<ProjectHeaderHolder>(), ProjectView {
    private var projectController: MainScreen? = null
    private var senderController: DirectSendController? = null
    internal var adapter: ProjectListAdapter? = null
    /**
     * The provider is only invoked on the first read, which happens in addItems.
     */
    private val navigationItem by lazy(ProjectNavigationItemProvider(this))

    /** Side margin of the list, depending on where the fragment is opened. */
    internal val sideMargin: Int
        get() = resources.getDimensionPixelOffset(
            when {
                // In the drawer the list uses the in-drawer margin; every other mode uses the
                // default margin.
                openingMode === DrawerMode.DRAWER -> R.dimen.projects_side_margin_indrawer
                else -> R.dimen.projects_side_margin
            }
        )

    override fun setSaveEnabled(enabled: Boolean) {
        // Whether the list had rows is recorded before postItems replaces them, because it decides
        // whether to notify a change afterwards.
        val hadItems = adapter!!.items.size > 0
        val rows = ArrayList<ProjectRow>()

        // Add project itself.
        val listController = projectController!! as ProjectListController
        // The flag selects the source: true takes the controller's search results, false its full
        // project list.
        for (project in if (enabled) listController.searchResultItems else listController.projectItems) {
            rows += ProjectRow(adapter!!, project)
        }
        // Spacer rows are added only when there is at least one project, so an empty source leaves
        // the adapter empty. Three projects give five rows in NORMAL mode and four in drawer mode.
        if (rows.isNotEmpty()) {
            if (openingMode === DrawerMode.NORMAL) {
                // In NORMAL mode an extra row sized to the activity toolbar height is added.
                rows += ProjectRow(
                    adapter!!, false, (controller!! as BaseActivity).toolbarHeight()
                )
            }
            // The final row, created with the true flag, is sized to the navigation buttons
            // height.
            rows += ProjectRow(
                adapter!!, true, resources.getDimensionPixelOffset(
                    R.dimen.navigation_buttons_height
                )
            )
        }

        // Update list.
        adapter!!.postItems(rows)
        // The change notification covers the new row count, and it is sent only if rows existed
        // before.
        if (hadItems) {
            adapter!!.notifyItemRangeChanged(0, adapter!!.items.size)
        }
        runWhenReady(ProgressHideAction)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Open project controller.
        val baseActivity: BaseActivity = controller!! as BaseActivity
        // The mode choice matches ProjectFragment.source, so both fragments get the same
        // controller for a given opening mode.
        projectController = baseActivity.getController(
            if (openingMode === DrawerMode.DRAWER) CatalogViewMode.PROJECTS_IN_DRAWER else CatalogViewMode.PROJECTS_IN_ACTIVITY
        ) as MainScreen
        (projectController as ProjectListController).addListener(this)

        // Navigation is triggered only for a controller that is not ready, using -1 as the
        // container and no fragment manager.
        if (!(projectController as ConfigurableFragment?)!!.ready) {
            (projectController!! as BaseNavigation).navigateTo(-1, openingMode, null)
        }

        // Open sender controller.
        val sender = (controller!! as BaseActivity).getController(
            CatalogViewMode.SENDER_IN_ACTIVITY
        ) as DirectSendController
        (sender as SenderControllerImpl).setOpeningMode(R.id.activity_base_send_container, openingMode)
        // The sender is given the activity's send container and this fragment's opening mode
        // before it is stored.
        senderController = sender
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException if onAttach did not set the controller.
        checkNotNull(projectController)

        // Instantiate adapter, using the data contained in the ProjectController.
        adapter = ProjectListAdapter(this).apply {
            // Stable ids let the adapter match rows across the full re-post in setSaveEnabled.
            setHasStableIds(true)
            // The adapter reports to the project controller.
            addListener(projectController!!)
        }

        // Any form result left in the sender controller is cleared.
        senderController?.let {
            (it as SenderControllerImpl).formResult = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflateView(
            inflater, container, savedInstanceState, R.layout.fragment_project_list
        )
        runWhenReady(ProjectListViewSetup(this))
        return root
    }

    override fun onDetach() {
        (projectController as ProjectListController).removeListener(this)
        projectController = null
        senderController = null
        super.onDetach()
    }

    override fun createViewContent(root: View): ProjectHeaderHolder {
        return ProjectHeaderHolder(root)
    }

    override fun showProject(deletedProject: Project) {}
    override fun clearProject() {}
    override fun addItems(vararg refreshables: NavigationScreen) {
        // Returns early unless the PROJECTS screen is among the refreshables.
        if (!BaseActivity.shouldRefresh(NavigationScreen.PROJECTS, refreshables = *refreshables)) {
            return
        }
        // The progress indicator shown here is hidden again at the end of setSaveEnabled.
        runWhenReady(ProgressShowAction)
        val projectController = this.projectController!! as ProjectListController

        // From search result or not ?
        val isSearching = navigationItem.displayMode === ProjectNavigationType.SEARCH_RESULT
        // Starts empty and is handed to the subscribe action.
        val projects: MutableList<Project> = mutableListOf<Project>()

        val dataSource: Flowable<*> = if (isSearching) {
            // In search mode the controller must hold a search (the !! throws otherwise), and it
            // must be a ProjectSearch.
            val search = projectController.projectData.search!!
            if ((search as ProjectSearch).isActivated) {
                Flowable.create(
                    ProjectSearchTask(
                        DataLayer.projectData,
                        projectController.projectData.search as ProjectSearch
                    ),
                    BackpressureStrategy.BUFFER
                ).subscribeOn(Schedulers.io())
            } else {
                // Search not activated: nothing to load.
                Flowable.empty()
            }
        } else {
            // Outside search mode the task runs with a null search.
            Flowable.create(
                ProjectSearchTask(DataLayer.projectData, null),
                BackpressureStrategy.BUFFER
            ).subscribeOn(Schedulers.io())
        }
        // Replacing the entry under DATA means a new load takes the place of any earlier one.
        projectController.subscriptions.replace(
            DataTarget.DATA, ProjectSubscribeAction(dataSource, projects, projectController, isSearching)
        )
    }

    companion object
}
