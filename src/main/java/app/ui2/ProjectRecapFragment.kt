/*
 * Keeps the recap of one project selection and acts on it. loadState copies a
 * ConfigurationSelection, lists the project's basic configurations, picks a display mode from
 * their count and notifies the ToolbarActions listeners. The origin field decides what
 * dispatchOrigin runs: a task placed in taskRunner, or opening a furniture URL in an external app.
 * dispatchOrigin, saveProject and saveProjects read state with !!, so loadState must run before
 * them.
 */
package app.ui2

import androidx.fragment.app.Fragment
import app.cart.CartAction
import app.configurator.CatalogViewMode
import app.configurator.ConfigurationView
import app.configurator.DirectSendController
import app.configurator.DisplayMode
import app.configurator.ToolbarActions
import app.configurator4.ConfiguratorPresenter
import app.datalayer.factory.DataLayer
import app.dialogs.BaseDialogFragment
import app.dialogs.ProjectCreationDialog
import app.export.CameraState
import app.loading.ConfigurationSelection
import app.files.FileCache
import app.loading.ProjectSummary
import app.project.FormType
import io.reactivex.rxjava3.core.Completable
import app.screen.DrawerMode
import app.context.AppContext
import navigation.NavigationScreen
import app.ui5.ShareChannelResolver
import app.support.AppHelpers
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult
import com.talrerel.osmose.core.model.objects.runtime.views.project.RecapViewsByProject
import java.io.File
import sender.SenderControllerImpl

/** Displays several options for a [Project]. */
class ProjectRecapFragment : ConfigurableFragment, ConfigurationView, recap.ProjectRecapFragmentState {
  /** User configurations of a [Project] or one of those. */
  val configurations: MutableList<Configuration> = ArrayList<Configuration>()

  /** Configuration displayed when the list is not shown. */
  var configuration: Configuration? = null

  /**
   * Holds the temporary photo path that clearCache deletes and then clears.
   */
  lateinit var tempFiles: ProjectSummary

  /**
   * Last value given to setFormResult; an equal new value is ignored there, so listeners are not
   * told twice.
   */
  internal var formResult: SenderFormResult? = null

  /**
   * Filled by addListener; a HashSet keeps one entry per listener and does not fix the order they
   * are notified in.
   */
  val listeners: MutableSet<ToolbarActions> = HashSet<ToolbarActions>()

  /** Display mode. */
  var displayMode = DisplayMode.LIST

  /**
   * A copy made by loadState; null before the first load, which checkSaved reports as false.
   */
  var state: ConfigurationSelection? = null
    private set

  lateinit var taskRunner: CameraState

  /**
   * Picks the branch in dispatchOrigin and originLinkType; the constructor sets ADD_TO_CART, which
   * both reject with IllegalArgumentException, so another value must be set before dispatching.
   */
  var origin: CartAction

  @JvmField val listener: ProjectUpdateListener

  @JvmField val dialogCallback: NegativeButtonAction

  val senderController: DirectSendController
    get() =
        when (instanceKey) {
          // Only the SENDER_IN_ACTIVITY key resolves, to the activity's controller cast to
          // DirectSendController; any other instance key throws.
          CatalogViewMode.SENDER_IN_ACTIVITY ->
              activity!!.getController(CatalogViewMode.SENDER_IN_ACTIVITY) as DirectSendController
          else ->
              throw IllegalArgumentException(
                  "Cannot find recap instance key $instanceKey",
              )
        }

  /** The preferred type of link. */
  val originLinkType: FormType?
    get() =
        when (origin) {
          CartAction.IMPRESS -> null
          CartAction.OPEN_ORDER_LINK -> ShareChannelResolver.instance.preferredChannel(true)
          CartAction.OPEN_ORDER_LINK_EXPLICIT -> ShareChannelResolver.preferredChannelDefault(ShareChannelResolver.instance, true, true, null, null, 12, null)
          else -> throw IllegalArgumentException("Unsuported origin : ${origin.name}")
        }

  constructor(mode: CatalogViewMode) : super(mode) {
    origin = CartAction.ADD_TO_CART
    tempFiles = ProjectSummary()
    taskRunner = CameraState()
    listener = ProjectUpdateListener(this)
    dialogCallback = NegativeButtonAction(this)
  }

  public fun addListener(toolbarActions: ToolbarActions?) {
    if (toolbarActions != null) {
      listeners.add(toolbarActions)
    }
    // Runs once: the first call sets openingMode to NORMAL and marks the fragment ready, which
    // saveProjects checks before refreshing the projects screen.
    if (!ready) {
      openingMode = DrawerMode.NORMAL
      ready = true
    }
  }

  fun loadState(originalState: ConfigurationSelection) {
    configurations.clear()
    state = originalState.copy()
    val projectConfigurations = state!!.project.basicConfigurations()
    configurations.addAll(projectConfigurations)
    // Mode follows the count: 0 configurations give EMPTY, 1 gives DETAILS_SINGLE, and 3 give
    // LIST.
    displayMode = DisplayMode.EMPTY
    if (configurations.size > 1) {
      displayMode = DisplayMode.LIST
    }
    if (configurations.size == 1) {
      displayMode = DisplayMode.DETAILS_SINGLE
    }
    // Set to the single configuration only when DisplayMode's flags say no list but some content;
    // otherwise cleared to null.
    configuration =
        if (!displayMode.displayList && displayMode.hasContent) {
          configurations.first()
        } else {
          null
        }
    notifyListeners()
  }

  /** Loads [state], or the configurator's current selection when it is null. */
  override fun refresh(state: ConfigurationSelection?) {
    loadState(state ?: AppContext.presenter<ConfiguratorPresenter>().projectStateStore.configurationSelection)
  }

  /**
   * True when the resolver finds a preferred channel for the current state; bool is passed as its
   * third argument, and a null state gives false.
   */
  fun checkSaved(bool: Boolean): Boolean {
    val canSend: Boolean
    if (state != null) {
      canSend =
          if (bool) {
            ShareChannelResolver.preferredChannelDefault(ShareChannelResolver.instance, true, true, null, state!!, 4, null) != null
          } else {
            ShareChannelResolver.preferredChannelDefault(ShareChannelResolver.instance, true, false, null, state!!, 4, null) != null
          }
    } else {
      canSend = false
    }
    return canSend
  }

  override fun initialize() {
    taskRunner.disposeAll()
    for (name in RecapDialogTag.values()) {
      // Tags with no fragment are skipped; a found fragment must be a BaseDialogFragment or the
      // cast throws.
      val fragment: Fragment =
          activity!!.supportFragmentManager.findFragmentByTag(
              name.tag(this),
          )
              ?: continue
      val baseDialogFragment = fragment as BaseDialogFragment
      baseDialogFragment.clearCallback()
    }
  }

  public override fun onStart() {
    // Reattaches this fragment's saver and callback to a project-name dialog already in the
    // fragment manager; if there is none, nothing happens.
    val fragment: ProjectCreationDialog =
        activity!!.supportFragmentManager.findFragmentByTag(
            RecapDialogTag.PROJECT_NAME.tag(this),
        ) as ProjectCreationDialog?
            ?: return
    fragment.projectSaver = listener
    fragment.callback = dialogCallback
  }

  /** Shows the display mode and configuration set (a list row's tap) to the listeners. */
  fun refresh() = notifyListeners()

  private fun notifyListeners() {
    for (manager in listeners) {
      manager.onSort()
      manager.onBack()
    }
  }

  fun prepareOrigin() {
    dispatchOrigin()
  }

  /**
   * With no photo nothing happens, so repeated calls do no harm.
   */
  internal fun clearCache() {
    val filePath = tempFiles.photo
    if (filePath != null) {
      FileCache.deleteRecursively(File(filePath))
      tempFiles.photo = null
    }
  }

  fun dispatchOrigin() {
    when (origin) {
      // Queues a ProjectBatchLoader with an empty list and a copy of the state's project, under
      // the same phase key the link branch uses.
      CartAction.IMPRESS -> {
        val configurations = ArrayList<Configuration>()
        val project = state!!.project.copy()
        taskRunner.replace(ProjectPhase.PROJECT_PREPARATION, ProjectBatchLoader(this, configurations, project))
        return
      }
      CartAction.OPEN_ORDER_LINK,
      CartAction.OPEN_ORDER_LINK_EXPLICIT -> {
         // Both link origins map to a resolver result; when no channel applies, nothing is
         // dispatched.
         val activeLinkType: FormType = originLinkType ?: return
        // For a furniture link, the first configuration's furniture URL opens externally only when
        // the project has a unique furniture link; otherwise nothing happens.
        if (activeLinkType == FormType.FURNITURE_LINK) {
          if (state!!.project.hasUniqueFurnitureLink()) {
            AppHelpers.openUrlExternally(
                activity!!,
                state!!.project.basicConfigurations().first().furniture().url()!!)
          }
        } else {
          val list = ArrayList<Any>()
          taskRunner.replace(ProjectPhase.PROJECT_PREPARATION, SaveProjectsAction(this, list, activeLinkType))
        }
      }
      else -> throw IllegalArgumentException("Unsuported origin : ${origin.name}")
    }
  }

  fun setFormResult(result: SenderFormResult?) {
    // Only a changed value is pushed to the sender controller and announced with onSearch; that
    // getter throws unless the instance key is SENDER_IN_ACTIVITY.
    if (formResult != result) {
      (senderController as SenderControllerImpl).formResult = result
      formResult = result
      for (manager in listeners) {
        manager.onSearch()
      }
    }
  }

  fun saveProject(project: Project?) {
    // A null project is ignored; otherwise its id goes into the presenter's selection, that
    // selection is applied, then the project is copied into the state's project.
    if (project != null) {
      (AppContext.presenter() as ConfiguratorPresenter).projectStateStore.selection.project.setId(project.id())
      (AppContext.presenter() as ConfiguratorPresenter).projectStateStore.run { applyState(selection) }
      project.copyIn(state!!.project)
    }
  }

  private fun applyProject(project: Project?) {
    saveProject(project)
  }

  private fun saveProjects(list: List<RecapViewsByProject?>, assignToUser: Boolean) {
    // Null views are skipped; each project is saved as finished against the state's project, and
    // the projects screen refreshes only once the fragment is ready.
    for (projectView in list.filterNotNull()) {
      val project = projectView.project()
      val userId: Boolean
      // Assigns to the user only when asked and the state's project is not yet saved for them;
      // assignToUser true on an already saved project gives false.
      userId = if (assignToUser) {
        !state!!.project.isSavedForUser()
      } else {
        false
      }
      val project2 =
          DataLayer.projectData
              .saveFinishedProject(
                  project,
                  state!!.project,
                  userId)
      if (ready) {
        activity!!.refreshViews(NavigationScreen.PROJECTS)
      }
      saveProject(project2)
    }
  }

  /** Saves the configurations into a new project; their recap views are added to [list]. */
  fun createProjectSaveObservable(list: MutableList<*>): Completable =
      Completable.fromAction(MultiCaseRunnable(this, list, 1))

  companion object {
    const val INITIAL_INDEX: Int = 0

    /** Saves the recap's projects ([items]: their RecapViewsByProject), assigned to the user if asked. */
    @JvmStatic
    fun saveProjects(owner: ProjectRecapFragment, items: List<Any>, assignToUser: Boolean) {
      // Keeps only RecapViewsByProject items, so nulls and other types are dropped before saving.
      owner.saveProjects(items.filterIsInstance<RecapViewsByProject>(), assignToUser)
    }
  }
}
