/*
 * Drives the projects screen: it holds the loaded project list and a separate list of search
 * results, and sets which toolbar actions (back, delete, search, sort) apply to the item being
 * shown. New data comes in through onProjectsLoaded, which stores it, updates ProjectView
 * listeners and re-dispatches the current item so onItemShown recomputes the flags. Deleting a
 * project goes through a confirm dialog tagged by ProjectDialogType. The project it targets waits
 * in projectToBeDeleted. Dialogs left in the fragment manager are detached on initialize and
 * dismissed on start.
 */
package app.ui2

import android.os.Bundle
import app.configurator.CatalogViewMode
import app.configurator.DirectSendController
import app.configurator.ListAction
import app.configurator.ProjectsSearchHolder
import app.configurator.MainScreen
import app.configurator.ProjectView
import app.configurator.SearchHolder
import app.util2.Pair2
import app.mail.ProjectRecapBuilder
import app.configurator.DirectSendDefaults
import app.ui5.ScrollMode
import app.context.AppContext
import app.dialogs.BaseDialogFragment
import app.dialogs.ConfirmDialog
import app.navigation.DisplayableItem
import app.navigation3.ProjectNavigationFragmentFactory
import app.navigation3.ProjectNavigationType
import app.project.FormType
import app.ui5.ShareChannelResolver
import app.support.SupportHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem
import com.talrerel.osmose.core.model.objects.runtime.Project

class ProjectListController(viewType: CatalogViewMode) : BaseNavigation(viewType), MainScreen, ItemSelectionHandler {
    var projectToBeDeleted: Project? = null
    /** The project to empty of its configurations, and whether the screens reload once it is saved. */
    var projectDataSource: Pair2<Project, Boolean>? = null
    private val projectsListener = ListenerRegistry()
    /**
     * Starts empty, so onItemShown reports no projects until the first load. Each load replaces
     * the collection instead of adding to it, and projectItems casts it to Collection<Project>.
     */
    private var projects: Collection<Any> = mutableListOf<Any>()
    private var searchResults: Collection<Any> = mutableListOf<Any>()
    private val onDismissProjectDeletion = ProjectDialogClickListener(this)
    val dialogCallback = ProjectDeleteDialogListener2(this)
    /** The project loads started from this list (a project opened in the configurator). */
    val subscriptions = app.export.CameraState()

    /**
     * The cast holds because createState returns a ProjectsSearchHolder. Any other state type
     * would throw ClassCastException.
     */
    val projectData: ProjectsSearchHolder
        get() = state as ProjectsSearchHolder

    /** The projects listed, and the projects the search found. */
    val projectItems: Collection<Project> get() = projects as Collection<Project>
    val searchResultItems: Collection<Project> get() = searchResults as Collection<Project>

    /** Keeps the projects loaded (the search results when [searching]); the list screens and the bottom bar show them. */
    fun onProjectsLoaded(loaded: List<Project>, searching: Boolean) {
        // Only one list is replaced. The other keeps its earlier content.
        if (searching) searchResults = loaded else projects = loaded
        // Listeners that are not ProjectView are skipped. Saving is enabled only when search
        // results arrive.
        for (listener in projectsListener.listeners) (listener as? ProjectView)?.setSaveEnabled(searching)
        // Re-dispatching the shown item makes onItemShown recompute the action flags against the
        // new lists. Nothing happens if there is no mode or no current item.
        projectData.currentMode?.currentItem?.let { dispatchItem(it) }
    }

    override fun onStart() {
        super.onStart()

        // Close any confirmation dialogs left over from a previous session.
        (activity!!.supportFragmentManager.findFragmentByTag(ProjectDialogType.DELETE_ALL.tag(this)) as ConfirmDialog?)?.dismiss()
        (activity!!.supportFragmentManager.findFragmentByTag(ProjectDialogType.DELETE_SINGLE.tag(this)) as ConfirmDialog?)?.dismiss()
        (activity!!.supportFragmentManager.findFragmentByTag(ProjectDialogType.EMPTY.tag(this)) as ConfirmDialog?)?.dismiss()
    }

    override fun createState(): SearchHolder = ProjectsSearchHolder()

    override fun applyState() {
        // Rebuilds the navigation factory from the saved view index, passing this controller for
        // both controller parameters.
        projectData.currentMode = ProjectNavigationFragmentFactory(projectData.viewIndex, this, this, instanceKey)
    }

    override fun initialize() {
        // Detach this controller from any dialogs still held by the fragment manager.
        for (type in ProjectDialogType.values()) {
            (activity!!.supportFragmentManager.findFragmentByTag(type.tag(this)) as BaseDialogFragment?)?.let { it.callback = null }
        }
        super.initialize()
    }

    override fun onItemShown(item: DisplayableItem) {
        val navigationItem = item as ProjectNavigationItem
        // Before the controller is ready, the flags keep their previous values.
        if (ready) {
            // Back is offered on every screen except the plain project list.
            projectData.pendingActions.setFlagValue(ListAction.BACK,
                navigationItem.displayMode != ProjectNavigationType.PROJECT_LIST)

            val isListMode = navigationItem.displayMode == ProjectNavigationType.PROJECT_LIST
            val isSearchMode = navigationItem.displayMode == ProjectNavigationType.SEARCH_RESULT
            // Example: on SEARCH_RESULT with 3 results and an empty project list, hasProjects is
            // true. On PROJECT_LIST with those same lists it is false.
            val hasProjects = (isListMode && projects.isNotEmpty()) || (isSearchMode && searchResults.isNotEmpty())

            // Delete applies only to a non-empty project list, never to search results.
            projectData.pendingActions.setFlagValue(ListAction.DELETE,
                navigationItem.displayMode == ProjectNavigationType.PROJECT_LIST && hasProjects)

            // On the results screen search stays on even with zero results. Elsewhere it needs
            // projects. Either way enable_project_search must be true.
            projectData.pendingActions.setFlagValue(ListAction.SEARCH,
                isButtonEnabled(ListAction.SEARCH) && (isSearchMode || hasProjects))

            projectData.pendingActions.updateFlagSet(
                ListAction.SEARCH,
                navigationItem.displayMode == ProjectNavigationType.SEARCH_RESULT,
            )

            // Sort needs enable_project_sort and a non-empty list for the current screen.
            projectData.pendingActions.setFlagValue(ListAction.SORT,
                isButtonEnabled(ListAction.SORT) && hasProjects)
        }
    }

    fun navigateBack() {
        // Does nothing before ready or while the activity finishes. A null activity throws at the
        // !!.
        if (!ready || activity!!.isFinishing) return

        val navMode = projectData.currentMode
        if (navMode == null) return
        // Shows a fresh PROJECT_LIST item with animated scrolling.
        navMode.showItem(ProjectNavigationItem(ProjectNavigationType.PROJECT_LIST), false, false, ScrollMode.ANIMATE)
    }

    /**
     * Only search and sort depend on bool resources. Every other action is always enabled.
     */
    fun isButtonEnabled(action: ListAction): Boolean = when (action) {
        ListAction.SEARCH -> readBoolResource(R.bool.enable_project_search)
        ListAction.SORT -> readBoolResource(R.bool.enable_project_sort)
        else -> true
    }

    fun confirmDeleteProject(project: Project) {
        // Set before the dialog opens. restoreExtraState and setProject(null) clear it.
        projectToBeDeleted = project

        val dialog: ConfirmDialog = ConfirmDialog.create(true, SupportHelpers.stringFromController(this, R.string.delete), SupportHelpers.stringFromController(this, R.string.sentence_delete_project_warning), SupportHelpers.stringFromController(this, R.string.delete))
        dialog.callback = onDismissProjectDeletion
        // The DELETE_SINGLE tag is what onStart looks up to dismiss this dialog and initialize
        // looks up to detach it.
        dialog.show(activity!!.supportFragmentManager, ProjectDialogType.DELETE_SINGLE.tag(this))
    }

    fun sendConfigurations(zipOnly: Boolean, project: Project) {
        // Collects the instance ids of the project's basic configurations for the recap.
        val configurationIds: List<Long> = project.basicConfigurations().map { it.instanceId() }
        val delegate: DirectSendController = activity!!.getController(CatalogViewMode.SENDER_IN_ACTIVITY) as DirectSendController
        // With zipOnly the resolver's preferred channel is asked for directly. Otherwise the
        // default-arguments helper picks it. A null channel means nothing is sent.
        val channel: FormType? = when {
            zipOnly -> ShareChannelResolver.instance.preferredChannel(true)
            else -> ShareChannelResolver.preferredChannelDefault(ShareChannelResolver.instance, true, true, null, null, 12, null)
        }
        channel?.let { selectedFormType ->
            DirectSendDefaults.startDirectSendProcess(
                delegate,
                AppContext.getProjectRecapBuilder<ProjectRecapBuilder>().buildRecapItems(ArrayList(configurationIds), project),
                selectedFormType, null, null, 12, null,
            )
        }
    }

    override fun restoreExtraState(savedInstanceState: Bundle) {
        // Both pending targets are dropped rather than read from the bundle, and saveExtraState
        // writes nothing for them.
        projectToBeDeleted = null
        projectDataSource = null
    }

    override fun saveExtraState(outState: Bundle) {}

    override fun addListener(listener: Any) {
        // Listeners are also kept here so onProjectsLoaded can reach ProjectView ones.
        // removeListener undoes both registrations.
        projectsListener.listeners.add(listener)
        super.addListener(listener)
    }

    override fun removeListener(listener: Any) {
        projectsListener.listeners.remove(listener)
        super.removeListener(listener)
    }

    companion object {
        /** Sets the project the list acts on (the one waiting for deletion); null once it is done with. */
        @JvmStatic
        fun setProject(controller: ProjectListController, project: Project?) {
            controller.projectToBeDeleted = project
        }
    }
}
