/*
 * Drives the configurator screen: a presenter that owns the controllers behind it (configuration
 * loader, toolbox, dialogs, capture, screenshot, scripts, mode) and a state store holding the
 * current 3D mode and configuration selection. Loads asked before start are parked in pendingLoad
 * and replayed by start, and after stop new requests are parked again. setupScene drops the
 * previous mode's subscriptions and opens the current mode's. On a full setup it also enqueues
 * engine commands and global subscriptions, then applies renderer settings and tells load
 * listeners and the loader the scene is ready. handleInput turns each CartAction into toolbox,
 * loader, capture, dialog or engine work, and reset2 puts every part back to its starting state.
 */
package app.configurator4

import analytics2.AnalyticsFacade
import analytics2.AnalyticsRegistry
import analytics2.UserAction
import app.support.MergedListHolder
import android.util.TypedValue
import bookmarks.FurnitureBookmarkUseCase
import app.database.DatabaseManager
import capture.control.CaptureController
import capture.CaptureInputAction
import capture.control.DiscardCaptureOperation
import capture.control.SaveCaptureOperation
import capture.control.StartCaptureOperation
import capture.control.CaptureState
import com.badlogic.gdx.Gdx
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.enums.enums_3d.DimensionDisplayMode
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.enums.project.EnvironmentType
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.Theme
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraAnimator
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator
import app.command.ActionCommand
import app.command.AnimationCamModeCommand
import commands.CameraPositionCommand
import app.command.SelectionColorCommand
import app.command.TurnAroundCommand
import app.command.FloatSettingCommand
import app.command.PointCloudCommand
import commands.ScreenshotSizeCommand
import app.command.SetModelScale
import app.command.SensibilityCommand
import app.command.ToggleCommand
import app.command.PayloadCommand
import controllers.ApplyPartAction
import controllers.ApplyThemeAction
import controllers.ChangeModeAction
import app.configurator5.ConfigState
import app.configurator5.ConfiguratorModel
import app.configurator5.DisplayState
import app.configurator5.LoadState2
import controllers.DialogController
import app.configurator5.LoadingReason
import controllers.ListenerRegistry
import controllers.ModeChangedAction
import controllers.ModeController
import controllers.ModeResetAction
import controllers.PanelVisibility
import controllers.ProcessingStatus
import app.context.AppContext
import app.core3.ArModeConfiguration
import app.core.AppComponents
import app.startup.SelectionType
import app.core.ConfigFlag
import app.core.CameraSetting
import app.analytics.PreferenceKey
import app.scene7.TextStyle
import kotlinx.coroutines.Dispatchers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.commands.Command
import app.commands.CommandFactory
import app.commands.ModelCommands
import app.screenshot.modes.DimensionModes
import app.message.ErrorMapper
import app.core2.GameApp
import app.geometry.Color2
import java.io.File
import kotlin.jvm.internal.Ref
import app.geometry.Vector32
import listeners.AccessoryListener
import listeners.CameraActionListener
import listeners.CameraModeListener
import listeners.ConfigurationListener
import app.cart.CartAction
import listeners.DimensionListener
import listeners.DirectSendListener
import listeners.InputListener
import listeners.LoadListener
import listeners.ProjectListener
import listeners.RenderListener
import listeners.ToolboxListener
import listeners.SelectionListener
import app.command2.EditorLoadCommand
import app.poi.PoiStyle
import app.presenter.BasePresenter
import app.project.ProjectAction
import app.project.ProjectCopySaveAction
import app.project.ProjectSaveController
import app.scene2.Quality
import app.rating.FeedbackKind
import app.rating.RatingEligibilityCheck
import app.rating.AppRatingTrigger
import app.rating.EventTracker
import app.rating.RatingStateUpdate
import app.support.AppHelpers
import app.configurator2.AddPartAction
import app.configurator2.RemovePartAction
import app.dispatch.DateAndUrlUtils
import resources.SimpleCallback
import scripts.RunScriptAction
import scripts.ScriptAction
import scripts.ScriptExecutor
import scripts.ScriptMappings
import scripts.ExportScope
import app.render.selection.SelectionGroup
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer
import app.settings.AppPreferences
import app.loading.ConfigLoadMode
import app.loading.ConfigurationSelection
import state.StateStore
import subscriptions.CoroutineSubscriptions
import app.export.CameraState
import app.export.FurnitureDeleteAction
import app.export.FurnitureSaveAction
import io.reactivex.rxjava3.functions.Consumer
import app.export.CaptureKind
import subscriptions.SubscriptionKey
import subscriptions.Subscriptions
import io.reactivex.rxjava3.core.Completable
import app.toolbox.StartCameraModeUpdatesAction
import app.toolbox.ApplyConfigurationsOp
import app.toolbox.BookmarksOp
import app.toolbox.ConfigurationTarget
import app.toolbox.HandleBackOp
import app.toolbox.ResetPriceToggleOp
import app.toolbox.ResetToolboxOp
import app.toolbox.ResetToolboxOp22
import app.toolbox.MultiSelectionOp
import app.toolbox.ShowOverlayOp
import app.toolbox.ShowShadesOp
import app.toolbox.ToggleAccessoriesOp
import app.toolbox.ToggleInAppConfigOp
import app.toolbox.WarningDialogOp
import app.toolbox.ToolboxPresenter
import app.toolbox.ToolboxRequest
import app.toolbox.ToolboxType
import tracking.TrackingState2

class ConfiguratorPresenter : BasePresenter(0), ConfiguratorView {
    var projectId: Long? = null
    /**
     * Arguments of the last requestLoad made while the presenter was not started, in the order
     * mode, selection, target id. Each such call overwrites the previous one, so only the latest
     * load survives; start replays it and sets this back to null.
     */
    @JvmField
    var pendingLoad: Triple<Mode3d?, ConfigurationSelection?, Long?>? = null
    /** When the configurator screen was last created (ms). */
    var startTime: Long = 0L
    /**
     * Its held items are cleared by reset2 before anything else there is torn down.
     */
    val disposer = MergedListHolder(21)
    /**
     * Started at the end of every setupScene. handleInput dispatches capture operations to it and
     * forwards the eraser inputs to its capture watcher; reset2 discards the watcher's capture and
     * detaches both views.
     */
    val captureController = CaptureController()
    /**
     * Per-interface listener lists filled by addListener; one object implementing several listener
     * interfaces sits in several lists at once, and the notify methods, go3DMode and handleInput
     * walk these lists directly.
     */
    @JvmField
    val listeners = ListenerRegistry()
    /**
     * Used as prepare then show for one LoadingReason at a time (maximum configuration count,
     * project creation or saving, price details), and through showPrompt and hide for the feedback
     * dialogs; reset2 empties its queue and shown set and allows showing again.
     */
    @JvmField
    val dialogController = DialogController()
    /**
     * Takes every configuration change either as a pending ConfigurationSelection through
     * setPendingState or as a dispatched action; it is told the scene is ready only at the end of
     * setupScene, and stop sets its data state back to NOT_LOADED.
     */
    @JvmField
    val configurationLoader = ConfiguratorModel()
    /**
     * Created in init in the IDLE state; the PHOTO input asks it for a screenshot.
     */
    val screenshotController: ScreenshotCapture
    /**
     * Receives the script stop and each RunScriptAction built from the script inputs in
     * handleInput.
     */
    @JvmField
    val scriptController: ScriptExecutor
    /**
     * The toolbox most inputs end up in, through focusView, showView or a dispatched operation
     * that is built around the toolbox itself.
     */
    @JvmField
    val toolboxController: ToolboxPresenter

    /** The panels beside the 3D view (the toolbox), as the screen's close and back keys reach them. */
    val panelController: ToolboxPresenter get() = toolboxController
    /**
     * Notified with ModeChangedAction on each real mode change in go3DMode and reset with
     * ModeResetAction by reset2.
     */
    val modeController: ModeController
    /** The screen's view state, which the toolbox operations refresh. */
    @JvmField
    val state = ConfigState()
    /**
     * Holds the current Mode3d, the current configuration selection and the view-side fields that
     * reset2 restores; nearly every method reads the selection from here at call time rather than
     * keeping its own copy.
     */
    @JvmField
    val projectStateStore: StateStore
    /** Runs the configuration loader's model and part tasks, one per slot. */
    @JvmField
    val taskRunner = app.tasks.LoadingTaskRunner()
    /** Runs the choosers' requests and actions against this presenter. */
    @JvmField
    val chooserBuilder = AccessoryChooser(this)

    /**
     * Runs after every property initializer above, so the observer and event handler built here
     * get a presenter whose controllers already exist. The store is created with its observer
     * first and receives its event handler right after; both are built around this presenter.
     */
    init {
        val controller = ScreenshotCapture(1)
        controller.state = ScreenshotState.IDLE
        screenshotController = controller
        scriptController = ScriptExecutor()
        toolboxController = ToolboxPresenter()
        modeController = ModeController()
        val observer = PresenterStateObserver(this)
        projectStateStore = StateStore(observer)
        projectStateStore.eventHandler = ModelEventHandler(this)
    }

    // Before the presenter is started the request is kept for later.
    fun requestLoad(mode3d: Mode3d? = null, state: ConfigurationSelection? = null, targetId: Long? = null) {
        // Once started, the request becomes a LoadingDelayHandler subscribed on the LOADING_DELAY
        // channel with the selection and target id; on this path mode3d is not handed to the
        // handler. Before start the triple is stored, and start later calls back into this method
        // with it.
        if (!isStarted) {
            pendingLoad = Triple(mode3d, state, targetId)
        } else {
            (subscriptions as Subscriptions).subscribe(
                EventChannel.LOADING_DELAY,
                LoadingDelayHandler(state, this, targetId),
            )
        }
    }

    /**
     * The configurator screen starts: its 3D mode is the one of the load kept before the start
     * (VIEWER when none), then that load runs.
     */
    fun start() {
        ShadeCategoryChooser.init(this, null, 1, null)
        // Set before the pending load is replayed, so the requestLoad call below takes the started
        // branch instead of storing the triple again.
        isStarted = true
        // With nothing pending, start ends after the chooser init. The field is cleared before the
        // replay, so a second start cannot run the same load twice.
        val load = pendingLoad ?: return
        pendingLoad = null
        requestLoad(load.first, load.second, load.third)
    }

    /**
     * The configurator screen is gone: the furniture shown ends its display time; a load asked from
     * now on is kept for the next start, and waits for the next screen's scene (set up with its
     * subscriptions) as the first one did.
     */
    fun stop() {
        // The analytics event is built from the store's mode and project as they stand at this
        // moment, before the presenter is marked stopped.
        AnalyticsRegistry.eventSender().trackProjectDeleted(projectStateStore.mode3d, projectStateStore.configurationSelection.project)
        isStarted = false
        configurationLoader.dataState = LoadState2.NOT_LOADED
    }

    /**
     * Called by applyRendererSettings once all renderer commands have been enqueued, so render
     * listeners react to the new settings.
     */
    override fun notifyRenderListeners() {
        for (listener in listeners.renderListeners) {
            listener.onRenderSettingsChanged()
        }
    }

    /**
     * Called from the RESET input before the reset toggle command, and only when the current mode
     * uses the camera.
     */
    override fun notifyCameraActionListeners() {
        for (listener in listeners.cameraActionListeners) {
            listener.onCameraAction()
        }
    }

    /**
     * Counts the current project's basic configurations plus the configurations being added and
     * shows the MAXIMUM_CONFIG_REACHED dialog when the sum exceeds the cached
     * CONFIGURATION_MAX_COUNT preference. Example: 3 present, adding two furnitures and one room
     * gives 3 + 2 = 5, accepted with a maximum of 5 and refused with 4. Otherwise a reset copy of
     * the selection receives the configurations and goes to the loader as an ADD_CONFIGURATIONS
     * pending state.
     */
    fun addConfigurations(ctoAdd: List<Configuration>) {
        val input = projectStateStore
        val configurationCount = input.configurationSelection.project.basicConfigurations().size
        // Rooms add 0 and every other configuration 1, so only non-room configurations count
        // against the maximum.
        val toAdd = (ctoAdd.sumBy { if (it.isRoom) 0 else 1 })
        val platform = AppContext.navigator() as ArModeConfiguration
        if (configurationCount + toAdd > AppPreferences.cachedInt(platform.appContext, "CONFIGURATION_MAX_COUNT")) {
            dialogController.prepare(LoadingReason.MAXIMUM_CONFIG_REACHED, null)
            dialogController.show(LoadingReason.MAXIMUM_CONFIG_REACHED)
        } else {
            val current = input.configurationSelection
            // The store's selection is not replaced here: only the copy receives the added
            // configurations, while prepareConfigurationsToAdd is called on the current project
            // before they are added to the copy.
            val next = current.copy()
            next.reset(true)
            current.project.prepareConfigurationsToAdd(ctoAdd)
            next.project.addConfigurations(ctoAdd)
            // Not undoable and in the ADD_CONFIGURATIONS load mode, the copy becomes the state the
            // loader applies next.
            next.isUndoable = false
            next.state = ConfigLoadMode.ADD_CONFIGURATIONS
            configurationLoader.setPendingState(next)
        }
    }

    /**
     * Each interface check is independent, so an object implementing several listener interfaces
     * is added to every matching list; removeListener takes it out again through the registry.
     */
    fun addListener(listener: Any) {
        val registry = listeners
        // The toolbox's operations act on the main screens (each one a VisualizationMainFragment).
        if (listener is ToolboxListener) registry.uiListeners.add(listener)
        if (listener is ProjectListener) {
            registry.projectListeners.add(listener)
        }
        if (listener is ConfigurationListener) {
            registry.configurationListeners.add(listener)
        }
        if (listener is DirectSendListener) {
            registry.directSendListeners.add(listener)
        }
        if (listener is LoadListener) {
            registry.loadListeners.add(listener)
        }
        if (listener is InputListener) {
            registry.inputListeners.add(listener)
        }
        if (listener is AccessoryListener) {
            registry.accessoryListeners.add(listener)
        }
        if (listener is SelectionListener) {
            registry.selectionListeners.add(listener)
        }
        if (listener is DimensionListener) {
            registry.dimensionListeners.add(listener)
        }
        if (listener is RenderListener) {
            registry.renderListeners.add(listener)
        }
        if (listener is CameraModeListener) {
            val cameraModeListeners = registry.cameraModeListeners
            // Emptiness is read before the add, so the toolbox starts camera mode updates only for
            // the listener that takes the list from zero to one.
            val empty = cameraModeListeners.isEmpty()
            cameraModeListeners.add(listener)
            // Camera mode updates start with the first listener.
            if (empty) {
                val toolbox = toolboxController
                toolbox.dispatch(StartCameraModeUpdatesAction(toolbox))
            }
        }
        if (listener is CameraActionListener) {
            registry.cameraActionListeners.add(listener)
        }
    }

    /**
     * Decides whether leaving the configurator needs a dialog first; each dialog branch returns
     * without finishing. PROJECT_SAVING_DENIED and the rating and feedback answers in handleInput
     * call this again with flags that skip the steps already asked. When the presenter is not
     * started, no check runs and the current activity finishes at once.
     */
    fun handleExit(skipProjectCheck: Boolean, skipRating: Boolean) {
        if (isStarted) {
            val dialogs = dialogController
            // The project check runs only when projects are displayed, or when the mode uses the
            // camera and user captures are enabled; && binds tighter than ||, so the camera case
            // needs both of its tests.
            if (!skipProjectCheck) {
                val loggedIn = getCurrentVersion(DataLayer).displayProjects
                val store = projectStateStore
                if (loggedIn || store.mode.useCamera() && getCurrentVersion(DataLayer).enableUserCaptures) {
                    val current = store.configurationSelection
                    // An unsaved project asks for creation when it is user-modified with the
                    // single-product prompt on, or when it holds more than one basic
                    // configuration. Example: unsaved, unmodified, 2 configurations shows the
                    // creation dialog; unsaved, unmodified, 1 configuration shows none.
                    if (!current.project.isSavedForUser) {
                        val promptSingleProduct = ModelConfiguration.isProjectSavingPromptSingleProductEnabled
                        val project = current.project
                        if (promptSingleProduct && project.isUserModified ||
                            project.basicConfigurations().size > 1
                        ) {
                            dialogs.prepare(LoadingReason.PROJECT_NEEDS_CREATION, null)
                            dialogs.show(LoadingReason.PROJECT_NEEDS_CREATION)
                            return
                        }
                    }
                    // A project already saved for the user asks for saving only when it was
                    // modified since; saved and unmodified passes on to the rating step.
                    val project = store.configurationSelection.project
                    if (project.isSavedForUser && project.isUserModified) {
                        dialogs.prepare(LoadingReason.PROJECT_NEEDS_SAVING, null)
                        dialogs.show(LoadingReason.PROJECT_NEEDS_SAVING)
                        return
                    }
                }
            }
            // Reached only when no project dialog was shown. PROJECT_SAVING_DENIED comes back here
            // with skipProjectCheck true but skipRating false, so rating still runs; the rating
            // answers pass true for both.
            if (!skipRating) {
                when (AppContext.navigator().feedbackKind) {
                    FeedbackKind.APP_RATING -> {
                        // The eligibility event fills this holder. Its element starts false, so a
                        // tracker that does not set it leaves the prompt unshown and lets the exit
                        // go through.
                        val shouldShow = Ref.BooleanRef()
                        EventTracker.track(RatingEligibilityCheck(shouldShow))
                        if (shouldShow.element) {
                            dialogs.showPrompt(FeedbackKind.APP_RATING)
                        }
                        if (shouldShow.element) {
                            return
                        }
                    }
                    // Store feedback is prompted on every exit that reaches this step, and the
                    // exit waits for the answer to come back through handleInput.
                    FeedbackKind.STORE_FEEDBACK -> {
                        dialogs.showPrompt(FeedbackKind.STORE_FEEDBACK)
                        return
                    }
                    // With no feedback kind configured, the activity finishes.
                    null -> {}
                }
            }
        }
        // With no current activity, nothing happens.
        AppContext.currentActivity()?.finish()
    }

    /** A resumed presenter has its AR screens read their tracking filter settings again. */
    fun notifyResumed() {
        // Only the UI listeners that also implement ArLifecycleListener are reached; the other
        // toolbox listeners are skipped.
        listeners.uiListeners.filterIsInstance<callbacks.ArLifecycleListener>().forEach { it.resetFilters() }
    }

    /**
     * Reads the cached CONTRAST_VALUE preference and sends it to the engine in a
     * FloatSettingCommand. applyLuminosity and applySaturation follow the same steps with their
     * own key and command index, and applyRendererSettings runs all three in that order.
     */
    fun applyContrast() {
        val platform = AppContext.navigator() as ArModeConfiguration
        val slateContrast = AppPreferences.cachedFloat(platform.appContext, "CONTRAST_VALUE")
        val command = FloatSettingCommand(1)
        command.value = slateContrast
        command.enqueue()
    }

    /**
     * Delegates to the registry, which takes the object out of its lists; reset2 calls the same
     * method with null.
     */
    fun removeListener(listener: Any) {
        listeners.remove(listener)
    }

    /**
     * Applies a chooser item to the configuration with the given id; an id that matches no
     * configuration in the current selection does nothing. The item's type selects one of two
     * paths through a mapping table: one replaces the configuration's theme, the other adds a
     * part. Any other type, and a null type (mapped to -1), throws IllegalArgumentException.
     */
    fun applyPartItem(
        id: Long,
        item: PartChooserItem,
        parts: List<*>,
        dependentParts: List<*>,
        autoApplyMode: AutoApplyMode,
    ) {
        val configForPart = projectStateStore.configurationSelection.findConfiguration(id)
        if (configForPart != null) {
            val type = item.type()
            // Resolved through the compiler's mapping of the item type.
            val kind = if (type == null) -1 else PartChooserItemSwitchMaps.`$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$PartChooserItem$PartChooserItemType`[type.ordinal]
            val loader = configurationLoader
            if (kind != 1) {
                if (kind != 2) {
                    throw IllegalArgumentException("Unsupported item type : " + item.type())
                }
                // The last fully loaded theme, wrapped as a chooser item, becomes the previous
                // item handed to ApplyThemeAction, or null when no theme had finished loading; it
                // is read before loadFrom is called on the theme instance.
                val bestExisting = configForPart.themeInstance().lastFullyLoadedTheme()
                val itemOrNull = if (bestExisting != null) PartChooserItem(bestExisting as Theme) else null
                configForPart.themeInstance().loadFrom(item.theme())
                loader.dispatch(ApplyThemeAction(id, itemOrNull, item, loader))
            } else {
                // Part path: the request carries no callbacks, the item, its part and the
                // auto-apply mode. ApplyPartAction receives dependentParts before parts, the
                // reverse of this method's parameter order.
                val request = AddPartAction(this, id)
                request.callbacks = arrayOf()
                request.chooserItem = item
                request.part = item.part()
                request.autoApplyMode = autoApplyMode
                loader.dispatch(ApplyPartAction(request, loader, dependentParts, parts))
            }
        }
    }

    /**
     * Same steps as applyContrast, with the LUMINOSITY_VALUE preference and its own
     * FloatSettingCommand index.
     */
    fun applyLuminosity() {
        val platform = AppContext.navigator() as ArModeConfiguration
        val slateLum = AppPreferences.cachedFloat(platform.appContext, "LUMINOSITY_VALUE")
        val command = FloatSettingCommand(2)
        command.value = slateLum
        command.enqueue()
    }

    /**
     * Prepares the scene for the store's current mode and is where the loader learns the scene is
     * ready. It first drops every mode-specific subscription (user capture, mask, editor state,
     * line editor results, verticality, white page click and path), so collectors of a previous
     * mode do not outlive it. It then resets the toolbox and opens the current mode's collectors,
     * and fullSetup also enqueues engine commands and global subscriptions. Renderer settings,
     * capture start and the ready notifications follow in every case.
     */
    fun setupScene(fullSetup: Boolean) {
        val platform = AppContext.navigator()
        val components = AppComponents.instance
        (coroutineSubscriptions as CoroutineSubscriptions).cancel(EventChannel.USER_CAPTURE)
        (coroutineSubscriptions as CoroutineSubscriptions).cancel(EventChannel.EDITOR_MASK)
        (coroutineSubscriptions as CoroutineSubscriptions).cancel(EventChannel.EDITOR_STATE)
        (coroutineSubscriptions as CoroutineSubscriptions).cancel(EventChannel.LINE_EDITOR_RESULTS)
        (subscriptions as Subscriptions).unsubscribe(EventChannel.VERTICALITY)
        (subscriptions as Subscriptions).unsubscribe(EventChannel.WHITE_PAGE_CLICK)
        (subscriptions as Subscriptions).unsubscribe(EventChannel.WHITE_PAGE_PATH)
        val toolbox = toolboxController
        // The toolbox is closed, hidden and reset now; its unlock is posted to run later rather
        // than within this call.
        toolbox.close(false)
        toolbox.updateVisibility(false)
        toolbox.dispatch(ResetToolboxOp(toolbox))
        toolbox.post { toolbox.setLocked(false) }
        val store = projectStateStore
        // Only the current mode's collectors start: AR refreshes on the main dispatcher and the
        // line and mask editors collect on the default dispatcher. Verticality and the white page
        // editor use Rx subscriptions, the freeze modes reapply the base capture's mask, and any
        // other mode opens nothing.
        when (store.mode) {
            Mode3d.AR -> {
                (coroutineSubscriptions as CoroutineSubscriptions).launch(
                    EventChannel.USER_CAPTURE,
                    Dispatchers.Main,
                    { RefreshCoroutine(this@ConfiguratorPresenter) },
                )
            }
            Mode3d.LINE_EDITOR -> {
                (coroutineSubscriptions as CoroutineSubscriptions).launch(
                    EventChannel.LINE_EDITOR_RESULTS,
                    Dispatchers.Default,
                    { LineEditorResultsCollector(platform, this@ConfiguratorPresenter)() },
                )
            }
            Mode3d.MASK_EDITOR -> {
                (coroutineSubscriptions as CoroutineSubscriptions).launch(
                    EventChannel.EDITOR_MASK,
                    Dispatchers.Default,
                    { MaskCollector(platform, this@ConfiguratorPresenter)() },
                )
                (coroutineSubscriptions as CoroutineSubscriptions).launch(
                    EventChannel.EDITOR_STATE,
                    Dispatchers.Default,
                    { MaskEditorStateCollector(platform, this@ConfiguratorPresenter)() },
                )
            }
            Mode3d.VERTICALITY -> (subscriptions as Subscriptions).subscribe(
                EventChannel.VERTICALITY,
                UpEditorResultSupplier(platform, this),
            )
            Mode3d.WHITEPAGE_EDITOR -> {
                (subscriptions as Subscriptions).subscribe(
                    EventChannel.WHITE_PAGE_CLICK,
                    WhitePageClickHandler(platform, this),
                )
                (subscriptions as Subscriptions).subscribe(
                    EventChannel.WHITE_PAGE_PATH,
                    WhitePagePathHandler(platform, this),
                )
            }
            Mode3d.FREEZE_WHITE_PAGE, Mode3d.FREEZE -> {
                // A freeze mode without a base capture applies no mask.
                val capture = store.configurationSelection.project.environment().currentBaseCapture()
                if (capture != null) {
                    ConfiguratorModel.applyCaptureMask(capture)
                }
            }
            else -> {}
        }
        if (fullSetup) {
            // Three empty vectors filled by fillDefaultCamera as out-parameters; they reach the
            // engine later through the camera position command.
            val position = Vector32()
            val direction = Vector32()
            val up = Vector32()
            (platform as ArModeConfiguration).fillDefaultCamera(position, direction, up)
            // One callback serves as the error handler of each command below that sets one;
            // others, such as the collision and grid toggles, are enqueued without one.
            val callback = CommandCallback(platform, 0)
            // Each configuration flag is read once here and sent below in its own ToggleCommand,
            // whose fixed index selects the engine setting.
            val cameraCollision = AppComponents.isEnabled(components, ConfigFlag.ENABLE_CAMERA_COLLISION)
            val disablePoiMobility = AppComponents.isEnabled(components, ConfigFlag.DISABLE_POI_MOBILITY)
            val furnitureAdjustment = AppComponents.isEnabled(components, ConfigFlag.ENABLE_FURNITURE_ADJUSTMENT)
            val selectionGrid = AppComponents.isEnabled(components, ConfigFlag.ENABLE_SELECTION_GRID)
            val sceneScale = AppComponents.isEnabled(components, ConfigFlag.ENABLE_SCENE_SCALE)
            val magnetism = AppComponents.isEnabled(components, ConfigFlag.ENABLE_MAGNETISM)
            val alignmentFromBehind = AppComponents.isEnabled(components, ConfigFlag.ENABLE_ALIGNMENT_FROM_BEHIND)
            val demoRotationDelay = AppComponents.numberValue(components, CameraSetting.DEMO_ROTATION_DELAY).toFloat()
            val androidPlatform = platform
            // Table from integer resource ids to animation modes; mapIntegerResource resolves the
            // configured value resource against it, with FULL passed as the fallback.
            val map = LinkedHashMap<Int, CameraAnimator.AnimationCamMode>()
            map.put(R.integer.inn_configurator_camera_animation_mode_none, CameraAnimator.AnimationCamMode.NONE)
            map.put(
                R.integer.inn_configurator_camera_animation_mode_moderate,
                CameraAnimator.AnimationCamMode.MODERATE,
            )
            val fullMode = CameraAnimator.AnimationCamMode.FULL
            map.put(R.integer.inn_configurator_camera_animation_mode_full, fullMode)
            val context = (platform as ArModeConfiguration).appContext
            val animationMode = DateAndUrlUtils.mapIntegerResource(
                context,
                R.integer.inn_configurator_camera_animation_mode_value,
                map,
                fullMode,
            ) as CameraAnimator.AnimationCamMode
            val renderProfile = (androidPlatform as ArModeConfiguration).whitepageSize
            val cameraFOV = ModelConfiguration.cameraFOV
            // The dimension entry must have a value, or the !! throws. Each of the three display
            // modes picks one text style, and any other mode throws NoWhenBranchMatchedException.
            val dimensionMode = DimensionModes.INSTANCE.getEntry(context, R.integer.inn_dimension_mode).value!!
                as DimensionDisplayMode
            // Resolved through the compiler's mapping of the dimension mode.
            val dimensionStyle = when (dimensionMode) {
                DimensionDisplayMode.BOX -> TextStyle.PROXIMA_STYLE
                DimensionDisplayMode.CITY_FURNITURE -> TextStyle.MONTSERRAT_STYLE
                DimensionDisplayMode.PRETTY_LINES -> TextStyle.DARK_STYLE
                else -> throw NoWhenBranchMatchedException()
            }
            val rotationTime = AppComponents.numberValue(components, CameraSetting.DEMO_ROTATION_TIME_1_TURN).toFloat()
            val collisionCommand = ToggleCommand(11)
            collisionCommand.enabled = cameraCollision
            collisionCommand.enqueue()
            val poiMobilityCommand = ToggleCommand(1)
            poiMobilityCommand.enabled = disablePoiMobility
            poiMobilityCommand.afterHook = null
            poiMobilityCommand.errorHandler = callback
            poiMobilityCommand.enqueue()
            val adjustmentCommand = ToggleCommand(3)
            adjustmentCommand.enabled = furnitureAdjustment
            adjustmentCommand.afterHook = null
            adjustmentCommand.errorHandler = callback
            adjustmentCommand.enqueue()
            val gridCommand = ToggleCommand(4)
            gridCommand.enabled = selectionGrid
            gridCommand.enqueue()
            val scaleCommand = ToggleCommand(2)
            scaleCommand.enabled = sceneScale
            scaleCommand.afterHook = null
            scaleCommand.errorHandler = callback
            scaleCommand.enqueue()
            val magnetismCommand = ToggleCommand(6)
            magnetismCommand.enabled = magnetism
            magnetismCommand.afterHook = null
            magnetismCommand.errorHandler = callback
            magnetismCommand.enqueue()
            val alignmentCommand = ToggleCommand(0)
            alignmentCommand.enabled = alignmentFromBehind
            alignmentCommand.afterHook = null
            alignmentCommand.errorHandler = callback
            alignmentCommand.enqueue()
            val demoRotationCommand = TurnAroundCommand()
            demoRotationCommand.delay = demoRotationDelay
            // The duration is the configured time for one turn only when it is above 1.0;
            // otherwise 3.0 is used. Example: 8.0 stays 8.0, while 1.0, 0.5 or NaN all become 3.0,
            // since the comparison is false for each.
            demoRotationCommand.duration = if (!(rotationTime > 1.0f)) 3.0f else rotationTime
            demoRotationCommand.afterHook = null
            demoRotationCommand.errorHandler = callback
            demoRotationCommand.enqueue()
            val animationCommand = AnimationCamModeCommand()
            animationCommand.camMode = animationMode
            animationCommand.afterHook = null
            animationCommand.errorHandler = callback
            animationCommand.enqueue()
            val profileCommand = PayloadCommand(4)
            profileCommand.payload = renderProfile
            profileCommand.enqueue()
            val cameraCommand = CameraPositionCommand(1)
            cameraCommand.direction = direction
            cameraCommand.position = position
            cameraCommand.up = up
            cameraCommand.afterHook = null
            cameraCommand.errorHandler = callback
            cameraCommand.enqueue()
            // The field-of-view factor set here is replaced by the screenshot generator's factor
            // in applyRendererSettings, which runs later in this same method.
            CommandFactory.setFovFactor(cameraFOV)
            val dimensionCommand = PayloadCommand(2, 0)
            dimensionCommand.payload = dimensionStyle
            dimensionCommand.enqueue()
            // The two selection groups get their own scale values, read from the main and
            // secondary effect settings, under the same command name.
            val mainScale = AppComponents.numberValue(components, CameraSetting.CONFIGURATOR_SELECTION_MAIN_EFFECT_SCALE).toFloat()
            val mainScaleCommand = SetModelScale()
            mainScaleCommand.name = "CmdSelectionScale"
            mainScaleCommand.scale = mainScale
            mainScaleCommand.model = SelectionGroup.SELECTION_GROUP_1
            mainScaleCommand.enqueue()
            val secondaryScale = AppComponents.numberValue(components, CameraSetting.CONFIGURATOR_SELECTION_SECONDARY_EFFECT_SCALE).toFloat()
            val secondaryScaleCommand = SetModelScale()
            secondaryScaleCommand.name = "CmdSelectionScale"
            secondaryScaleCommand.scale = secondaryScale
            secondaryScaleCommand.model = SelectionGroup.SELECTION_GROUP_2
            secondaryScaleCommand.enqueue()
            val floorHeight = AppComponents.numberValue(components, CameraSetting.CAMERA_FLOOR_HEIGHT).toFloat()
            val floorCommand = FloatSettingCommand(0)
            floorCommand.value = floorHeight
            floorCommand.enqueue()
            // Each POI style gets its back and front colors, in that order, from the matching pair
            // of color settings.
            ModelCommands.setPoiColors(
                PoiStyle.ADD,
                AppComponents.colorValue(components, SelectionType.POIC_ADD_BACK),
                AppComponents.colorValue(components, SelectionType.POIC_ADD_FRONT),
            )
            ModelCommands.setPoiColors(
                PoiStyle.ADD_MODULAR,
                AppComponents.colorValue(components, SelectionType.POIC_MODULAR_ADD_BACK),
                AppComponents.colorValue(components, SelectionType.POIC_MODULAR_ADD_FRONT),
            )
            ModelCommands.setPoiColors(
                PoiStyle.SHADE,
                AppComponents.colorValue(components, SelectionType.POIC_SHADE_BACK),
                AppComponents.colorValue(components, SelectionType.POIC_SHADE_FRONT),
            )
            ModelCommands.setPoiColors(
                PoiStyle.ACCESSORY_CONFIG,
                AppComponents.colorValue(components, SelectionType.POIC_CONFIG_BACK),
                AppComponents.colorValue(components, SelectionType.POIC_CONFIG_FRONT),
            )
            ModelCommands.setPoiColors(
                PoiStyle.SELECTED,
                AppComponents.colorValue(components, SelectionType.POIC_SELECT_BACK),
                AppComponents.colorValue(components, SelectionType.POIC_SELECT_FRONT),
            )
            ModelCommands.setPoiColors(
                PoiStyle.SELECTED_MODULAR,
                AppComponents.colorValue(components, SelectionType.POIC_MODULAR_SELECT_BACK),
                AppComponents.colorValue(components, SelectionType.POIC_MODULAR_SELECT_FRONT),
            )
            // The toolbox's auto-apply mode, asked with false, decides whether the engine
            // auto-applies.
            val autoApplies = toolbox.autoApplyMode.autoApplies(false)
            val autoApplyCommand = ToggleCommand(10)
            autoApplyCommand.enabled = autoApplies
            autoApplyCommand.enqueue()
            // Screenshot generator only: the clear color is transparent black when transparency is
            // configured and opaque white otherwise. The color is written into both the command's
            // color and its group, and the screenshot toggle is switched on.
            if (ModelConfiguration.isScreenshotGenerator) {
                val background = if (ModelConfiguration.isScreenshotGeneratorTransparent) {
                    Color2(0.0f, 0.0f, 0.0f, 0.0f)
                } else {
                    Color2(1.0f, 1.0f, 1.0f, 1.0f)
                }
                val clearCommand = SelectionColorCommand(0)
                clearCommand.color.set(background.red, background.green, background.blue, background.alpha)
                (clearCommand.group as Color2).set(background.red, background.green, background.blue, background.alpha)
                clearCommand.enqueue()
                val screenshotModeCommand = ToggleCommand(12, 0)
                screenshotModeCommand.enabled = true
                screenshotModeCommand.enqueue()
            }
            // The point cloud color is copied into a new Color2. The point size is 4 converted to
            // pixels for this device's context and truncated to Int.
            val pointCloudColor = AppComponents.colorValue(components, SelectionType.POINT_CLOUD)
            val pointSize = AdapterHelpers.toPixels(context, 1, 4f).toInt()
            val color = Color2(pointCloudColor.red, pointCloudColor.green, pointCloudColor.blue, pointCloudColor.alpha)
            val pointCloudCommand = PointCloudCommand(0)
            pointCloudCommand.to = color
            pointCloudCommand.index = pointSize
            pointCloudCommand.enqueue()
            (subscriptions as Subscriptions).subscribe(EventChannel.EXCEPTIONS, RuntimeExceptionSubscription(platform))
            // Global subscriptions (exceptions, clicks, selection, accessory selection, screenshot
            // result and state, transformations, POI config and info) open only on a full setup.
            // The mode-specific ones above are reopened on every call.
            val mainDispatcher = Dispatchers.Main
            (coroutineSubscriptions as CoroutineSubscriptions).launch(
                EventChannel.CLICK,
                mainDispatcher,
                { ClicStatusCollector(this@ConfiguratorPresenter)() },
            )
            (subscriptions as Subscriptions).subscribe(EventChannel.SELECTION, SelectionStatusSubscription(platform, this))
            (subscriptions as Subscriptions).subscribe(
                EventChannel.ACCESSORY_SELECTION,
                AccessorySelectionStatusSubscription(platform, this),
            )
            (subscriptions as Subscriptions).subscribe(EventChannel.SCREENSHOT_RESULT, ScreenshotSubscriber(this))
            (subscriptions as Subscriptions).subscribe(EventChannel.SCREENSHOT_STATE, ScreenshotStateHandler(this))
            (subscriptions as Subscriptions).subscribe(
                EventChannel.TRANSFORMATIONS,
                TransformationsHandler(platform, this),
            )
            Dispatchers.Main
            (coroutineSubscriptions as CoroutineSubscriptions).launch(
                EventChannel.POIC,
                mainDispatcher,
                { PoicCollector(platform, this@ConfiguratorPresenter)() },
            )
            (subscriptions as Subscriptions).subscribe(EventChannel.POII, PoiiHandler(platform, this))
            (subscriptions as Subscriptions).subscribe(EventChannel.POIC_STATUS, ConfigStatusLoader(platform, this))
            (subscriptions as Subscriptions).subscribe(EventChannel.POII_STATUS, InfoStatusSubscription(platform, this))
        }
        // Runs on every setup, in this order: renderer settings, then the capture controller
        // starts, then each load listener hears onLoaded, and the loader gets onSceneReady last,
        // after all the commands above are enqueued.
        applyRendererSettings()
        val capture = captureController
        capture.start()
        for (listener in listeners.loadListeners) {
            listener.onLoaded()
        }
        configurationLoader.onSceneReady(this)
    }

    /**
     * Reports the deletion as an error that is not sent to the server and carries the localized
     * project-deleted text instead of the exception's message, then removes the project from the
     * store. A user-capture environment has its type set to NONE and the presenter moves to AR
     * when available, VIEWER otherwise; go3DMode does nothing if that is already the mode.
     */
    fun onProjectDeleted(cause: Throwable) {
        val platform = AppContext.navigator()
        val error = IllegalStateException("Project was deleted !", cause)
        val report = ErrorMapper.map(error).message
        report.reportToServer = false
        report.message = Model.instance().text(Strings.ERROR_PROJECT_DELETED)
        AppContext.navigator().onErrorEvent(report)
        val store = projectStateStore
        store.removeProject(store.configurationSelection.project.id())
        val current = store.configurationSelection
        if (current.project.environment().type() == EnvironmentType.USER_CAPTURE) {
            current.project.environment().setType(EnvironmentType.NONE)
            go3DMode(if (ModelConfiguration.isARAvailable) Mode3d.AR else Mode3d.VIEWER)
        }
    }

        /**
         * Routes each CartAction to the controller that handles it. Branches that end in return
         * are handled here alone. The others fall through to the loop at the end, which passes the
         * input to every input listener: product navigation, photo, project saving, saving denied,
         * top price, rating and feedback answers, white page inputs and any unlisted input.
         */
        override fun handleInput(input: CartAction) {
        val registry = listeners
        val dialogs = dialogController
        val capture = captureController
        val store = projectStateStore
        val toolbox = toolboxController
        when (input) {
            CartAction.ADD_FURNITURE -> {
                toolbox.focusView(ToolboxType.CATALOG)
                return
            }
            CartAction.BANNER_COLLAPSE -> {
                // Compact mode flips on each press. The toolbox is refreshed only while one is
                // shown, so with NO_TOOLBOX the new mode waits for the next view.
                toolbox.compactMode = !toolbox.compactMode
                if (toolbox.toolbox != ToolboxType.NO_TOOLBOX) {
                    toolbox.refresh()
                }
                return
            }
            CartAction.BOOKMARKS -> {
                // Only a single selected configuration can be bookmarked. The database decides
                // between removing and adding, so each press toggles the bookmark. Either way the
                // subscription is stored under the bookmarks_change key, and on completion the
                // toolbox gets a BookmarksOp for that furniture id.
                val configuration = store.configurationSelection.singleConfiguration
                if (configuration != null) {
                    val id = configuration.furniture().id()
                    if (DatabaseManager.getInstance().bookmarksTable().isBookmarked(id)) {
                        val subs = subscriptions as Subscriptions
                        subs.add("bookmarks_change", FurnitureBookmarkUseCase.removeBookmarks(listOf(id)).subscribe { toolbox.dispatch(BookmarksOp(listOf(id))) })
                    } else {
                        val subs = subscriptions as Subscriptions
                        subs.add("bookmarks_change", FurnitureBookmarkUseCase.addBookmarks(listOf(id)).subscribe { toolbox.dispatch(BookmarksOp(listOf(id))) })
                    }
                }
                return
            }
            CartAction.CART -> {
                // With the cart disabled, the input closes the toolbox instead.
                if (getCurrentVersion(DataLayer).displayCart) {
                    toolbox.focusView(ToolboxType.RECAP_CART)
                } else {
                    toolbox.showView(ToolboxType.NO_TOOLBOX)
                }
                return
            }
            CartAction.CONFIGURE_ACCESSORIES -> {
                toolbox.dispatch(ToggleAccessoriesOp(toolbox))
                return
            }
            CartAction.CONFIGURE_SHADES -> {
                toolbox.dispatch(ShowShadesOp(toolbox))
                return
            }
            CartAction.DATASHEET -> {
                toolbox.focusView(ToolboxType.DATASHEET)
                return
            }
            CartAction.DIRECT_SEND -> {
                // Only when direct send skips the recap: every direct-send listener gets the
                // main-button source and the current selection, then that source is handled as an
                // input of its own. Otherwise nothing happens.
                if (ModelConfiguration.isDirectSendWithoutRecapEnabled) {
                    val source = CartAction.DIRECT_SEND_BUTTON_MAIN
                    val stateToSend = store.configurationSelection
                    for (listener in registry.directSendListeners) {
                        listener.sendDirectly(source, stateToSend)
                    }
                    handleInput(source)
                }
                return
            }
            CartAction.DRAWING_BEGIN -> {
                // Needs a base capture with a photo. The mode switches to the mask editor before
                // the editor load command carries the photo path and the capture's mask. A capture
                // without a photo reports a NullPointerException as an error event, and no capture
                // at all does nothing.
                val baseCapture = store.configurationSelection.project.environment().currentBaseCapture()
                if (baseCapture != null) {
                    val photo = baseCapture.photoToDisplay()
                    if (photo != null) {
                        go3DMode(Mode3d.MASK_EDITOR)
                        val maskAsString = baseCapture.mask().maskAsString
                        val command = EditorLoadCommand(0)
                        when (command.mode) {
                            0 -> command.filePath = photo
                            else -> command.filePath = photo
                        }
                        command.text = maskAsString
                        command.afterHook = null
                        command.errorHandler = null
                        command.enqueue()
                    } else {
                        val platform = AppContext.navigator()
                        val error = NullPointerException("Capture photo is null")
                        AppContext.navigator().onErrorEvent(ErrorMapper.map(error).message)
                    }
                }
                return
            }
            CartAction.DRAWING_CLEAR -> {
                // Drawing clear, redo and undo are plain action commands with no hooks, each told
                // apart by its index.
                val command: Command = ActionCommand(6)
                command.afterHook = null
                command.errorHandler = null
                command.enqueue()
                return
            }
            CartAction.DRAWING_REDO -> {
                val command: Command = ActionCommand(8)
                command.afterHook = null
                command.errorHandler = null
                command.enqueue()
                return
            }
            CartAction.DRAWING_UNDO -> {
                val command: Command = ActionCommand(9)
                command.afterHook = null
                command.errorHandler = null
                command.enqueue()
                return
            }
            CartAction.DRAWING_VALIDATE -> {
                capture.dispatch(DiscardCaptureOperation)
                return
            }
            CartAction.DUPLICATE_FURNITURE -> {
                // The current configuration is copied and its state cleared before it is added, so
                // the duplicate does not share state with the original.
                // The copy is a new instance, which the scene and the selection tell from the original.
                val configuration = store.configurationSelection.singleConfiguration?.let { Configuration().apply(it::copyIn) }
                // The duplicate goes through addConfigurations, so the maximum configuration count
                // applies to it too.
                if (configuration != null) {
                    configuration.clearState()
                    addConfigurations(listOf(configuration))
                }
                return
            }
            CartAction.EMPTY_CLICK_BY_USER, CartAction.EMPTY_CLICK_NOT_BY_USER -> {
                // Both empty-click inputs send the same back operation; only the flag for whether
                // the user made the click differs.
                val byUser = input == CartAction.EMPTY_CLICK_BY_USER
                toolbox.dispatch(HandleBackOp(byUser, toolbox, arrayOf(), true))
                return
            }
            CartAction.ERASER_FIX_APPLY, CartAction.ERASER_FIX_BEGIN, CartAction.ERASER_FIX_CANCEL, CartAction.ERASER_FIX_RESET, CartAction.ERASER_FIX_VALIDATE -> {
                // Every eraser input goes unchanged to the capture watcher, which also receives
                // itself.
                val steps = capture.captureWatcher
                steps.dispatch(CaptureInputAction(input, steps))
                return
            }
            CartAction.LINE_EDITOR_BEGIN, CartAction.LINE_EDITOR_CLEAR, CartAction.LINE_EDITOR_VALIDATE_RESULT -> {
                when (input) {
                    // The line editor opens on the capture's photo with its lines (as the mask editor on its mask).
                    CartAction.LINE_EDITOR_BEGIN -> store.configurationSelection.project.environment().currentBaseCapture()?.let { capture ->
                        val photo = capture.photoToDisplay() ?: return
                        // Reached only when the base capture exists and has a photo. A missing
                        // photo returns from handleInput, and a missing capture ends the branch
                        // without action; in both cases the input listeners do not hear the input.
                        go3DMode(Mode3d.LINE_EDITOR)
                        val command = EditorLoadCommand(1)
                        command.filePath = photo
                        command.text = capture.lines()
                        command.enqueue()
                    }
                    CartAction.LINE_EDITOR_CLEAR -> {
                        // Clearing and validating the line editor are likewise plain action
                        // commands with no hooks.
                        val command: Command = ActionCommand(10)
                        command.afterHook = null
                        command.errorHandler = null
                        command.enqueue()
                    }
                    CartAction.LINE_EDITOR_VALIDATE_RESULT -> {
                        val command: Command = ActionCommand(11)
                        command.afterHook = null
                        command.errorHandler = null
                        command.enqueue()
                    }
                    else -> {}
                }
                return
            }
            CartAction.NEXT_PRODUCT -> {
                // Product navigation needs the navigation flag and a single configuration. It
                // subscribes under the NEXT_PREVIOUS_CONFIGURATION key with a fresh CameraState
                // and the configuration's furniture, maps any failure to an error event, and then
                // falls through to the input listeners.
                if (ModelConfiguration.isConfiguratorNavigationEnabled) {
                    val configuration = store.configurationSelection.singleConfiguration
                    if (configuration != null) {
                        val subs = subscriptions as Subscriptions
                        val furniture = configuration.furniture()
                        val callback = Consumer<Throwable> { AppContext.navigator().onErrorEvent(ErrorMapper.map(it).message) }
                        subs.subscribe(
                            SubscriptionKey.NEXT_PREVIOUS_CONFIGURATION,
                            FurnitureSaveAction(CameraState(), furniture, callback),
                        )
                    }
                }
            }
            // The input itself is passed as the screenshot's source, with the other two arguments
            // null.
            CartAction.PHOTO -> screenshotController.requestScreenshot(CaptureKind.SCREENSHOT, input, null, null)
            CartAction.PREVIOUS_PRODUCT -> {
                // Same steps as NEXT_PRODUCT, with FurnitureDeleteAction under the same
                // subscription key.
                if (ModelConfiguration.isConfiguratorNavigationEnabled) {
                    val configuration = store.configurationSelection.singleConfiguration
                    if (configuration != null) {
                        val subs = subscriptions as Subscriptions
                        val furniture = configuration.furniture()
                        val callback = Consumer<Throwable> { AppContext.navigator().onErrorEvent(ErrorMapper.map(it).message) }
                        subs.subscribe(
                            SubscriptionKey.NEXT_PREVIOUS_CONFIGURATION,
                            FurnitureDeleteAction(CameraState(), furniture, callback),
                        )
                    }
                }
            }
            CartAction.PROJECT_SAVE, CartAction.PROJECT_SAVE_AND_CLOSE -> {
                // Saving runs only when projects are displayed, the project is saved for the user
                // and it is already saved. ProjectCopySaveAction copies it into a new Project
                // through a fresh ProjectSaveController, with closeAfterSave true only for
                // PROJECT_SAVE_AND_CLOSE.
                if (getCurrentVersion(DataLayer).displayProjects && store.configurationSelection.project.isSavedForUser) {
                    val toSave = store.configurationSelection.project
                    val closeAfterSave = input == CartAction.PROJECT_SAVE_AND_CLOSE
                    // A failed save shows its error; once saved, the configurator closes when the
                    // input asked for it (ProjectSaveFinisher).
                    val callback = { error: Throwable -> AppContext.navigator().onErrorEvent(ErrorMapper.map(error).message) }
                    val service = ProjectSaveController(this)
                    if (toSave.isSaved) {
                        val project = Project()
                        service.view.dispatch(ProjectAction.SAVE_PROJECT, ProjectCopySaveAction(toSave, callback, project, service, closeAfterSave))
                    }
                }
            }
            // Skips the project check but still offers rating or feedback before the exit.
            CartAction.PROJECT_SAVING_DENIED -> handleExit(true, false)
            CartAction.PROJECT_TOP_LABEL -> {
                toolbox.focusView(ToolboxType.RECAP)
                return
            }
            CartAction.PROJECT_TOP_PRICE -> {
                // Without the price details popup, the input is handled as PROJECT_TOP_LABEL,
                // which opens the recap, and the input listeners then still hear
                // PROJECT_TOP_PRICE.
                if (ModelConfiguration.isConfiguratorPriceDetailsPopupEnabled) {
                    dialogs.prepare(LoadingReason.PRICE_DETAILS, null)
                    dialogs.show(LoadingReason.PRICE_DETAILS)
                } else {
                    handleInput(CartAction.PROJECT_TOP_LABEL)
                }
            }
            CartAction.PROJECT_TOP_MULTISELECTION -> {
                toolbox.dispatch(MultiSelectionOp(toolbox))
                return
            }
            CartAction.POIC -> {
                toolbox.dispatch(ToggleInAppConfigOp(toolbox))
                return
            }
            CartAction.POII -> {
                // Each press flips the toolbox's visibility.
                toolbox.updateVisibility(!toolbox.isVisible)
                return
            }
            CartAction.PRICE_TOGGLE -> {
                // Price display is toggled on the model for the selection's catalog before the
                // toolbox resets its price toggle.
                Model.instance().togglePriceDisplay(store.configurationSelection.catalog)
                val toggled = ResetPriceToggleOp(toolbox)
                toolbox.dispatch(toggled)
                return
            }
            CartAction.PROCESSING_STOPPED -> return
            CartAction.PROJECT_CREATE -> {
                // In camera modes with user captures, a capture starts only when none is current,
                // so a second press during a capture does nothing. Otherwise, when projects are
                // displayed, creation opens the simplified overlay or the recap view.
                if (store.mode.useCamera() && getCurrentVersion(DataLayer).enableUserCaptures) {
                    if (capture.captureState == CaptureState.NO_CURRENT_CAPTURE) {
                        capture.dispatch(StartCaptureOperation(capture))
                    }
                } else if (getCurrentVersion(DataLayer).displayProjects) {
                    if (ModelConfiguration.isProjectSimplifiedCreationEnabled) {
                        toolbox.dispatch(ShowOverlayOp)
                    } else {
                        toolbox.showView(ToolboxType.RECAP)
                    }
                }
                return
            }
            CartAction.RATING_ACTION_ACCEPT, CartAction.RATING_ACTION_DECLINE, CartAction.RATING_ACTION_LATER, CartAction.RATING_TEST_ACCEPT, CartAction.RATING_TEST_DECLINE,
            CartAction.RATING_TEST_LATER, CartAction.RATING_UNHAPPY_ACCEPT, CartAction.RATING_UNHAPPY_DECLINE, CartAction.RATING_UNHAPPY_LATER,
            CartAction.STORE_FEEDBACK_DECLINE, CartAction.STORE_FEEDBACK_FINISH -> {
                // Answers are read against the configured feedback kind: with none, nothing
                // happens, and an answer from the other kind's dialog throws
                // IllegalArgumentException. Each answer that closes the dialog exits through the
                // running presenter with both checks skipped, so no dialog is asked again.
                when (AppContext.navigator().feedbackKind) {
                    null -> {}
                    FeedbackKind.STORE_FEEDBACK -> when (input) {
                        CartAction.STORE_FEEDBACK_DECLINE, CartAction.STORE_FEEDBACK_FINISH -> {
                            if (input == CartAction.STORE_FEEDBACK_DECLINE) {
                                // A decline adds one to the stored decline count, so 2 becomes 3,
                                // and is tracked before the dialog hides.
                                val counters = DataLayer.preferencesData
                                val key = PreferenceKey.STORE_FEEDBACK_DECLINE_COUNT
                                counters.putInt(key, (counters.getInt(key as PreferenceKey<Int>)) + 1)
                                AnalyticsFacade.track(UserAction.STORE_FEEDBACK_DECLINED, null)
                            }
                            dialogs.hide(LoadingReason.STORE_FEEDBACK)
                            (AppContext.presenter<ConfiguratorPresenter>()).handleExit(true, true)
                        }
                        else -> throw IllegalArgumentException("Unsupported input $input")
                    }
                    FeedbackKind.APP_RATING -> when (input) {
                        // Accepting tracks a good rating, hides the dialog, triggers the rating
                        // tracker and opens the app's store page from the current activity, if
                        // any; it does not exit.
                        CartAction.RATING_ACTION_ACCEPT -> {
                            AnalyticsFacade.track(UserAction.RATING_GOOD, null)
                            dialogs.hide(LoadingReason.RATING)
                            AppRatingTrigger.`trigger$default`(AppRatingTrigger.INSTANCE, 6, 0, null)
                            val activity = AppContext.currentActivity()
                            if (activity != null) {
                                app.support.AppHelpers.openUrlExternally(activity, "market://details?id=" + activity.packageName)
                            }
                        }
                        // Test accept does nothing and test decline only records an event, so the
                        // dialog stays open for both; test later hides it and exits.
                        CartAction.RATING_TEST_ACCEPT -> {}
                        CartAction.RATING_TEST_DECLINE -> EventTracker.`trackWithDefaults$default`(EventTracker.INSTANCE, 0, 0, 3, null)
                        CartAction.RATING_UNHAPPY_ACCEPT -> {
                            // Unhappy accept records a rating state update, while unhappy decline
                            // and later track a bad rating; all three hide the dialog and exit.
                            EventTracker.track(RatingStateUpdate(2))
                            dialogs.hide(LoadingReason.RATING)
                            (AppContext.presenter<ConfiguratorPresenter>()).handleExit(true, true)
                        }
                        CartAction.RATING_UNHAPPY_DECLINE, CartAction.RATING_UNHAPPY_LATER -> {
                            AnalyticsFacade.track(UserAction.RATING_BAD, null)
                            EventTracker.`trackWithDefaults$default`(EventTracker.INSTANCE, 0, 0, 3, null)
                            dialogs.hide(LoadingReason.RATING)
                            (AppContext.presenter<ConfiguratorPresenter>()).handleExit(true, true)
                        }
                        CartAction.RATING_TEST_LATER -> {
                            AppRatingTrigger.`trigger$default`(AppRatingTrigger.INSTANCE, 1, 0, null)
                            dialogs.hide(LoadingReason.RATING)
                            (AppContext.presenter<ConfiguratorPresenter>()).handleExit(true, true)
                        }
                        // Later and decline on the main prompt both track a good rating and
                        // trigger the tracker before hiding the dialog and exiting.
                        CartAction.RATING_ACTION_LATER, CartAction.RATING_ACTION_DECLINE -> {
                            AnalyticsFacade.track(UserAction.RATING_GOOD, null)
                            AppRatingTrigger.`trigger$default`(AppRatingTrigger.INSTANCE, 1, 0, null)
                            dialogs.hide(LoadingReason.RATING)
                            (AppContext.presenter<ConfiguratorPresenter>()).handleExit(true, true)
                        }
                        else -> throw IllegalArgumentException("Unsupported input $input")
                    }
                }
            }
            CartAction.RECAP -> {
                toolbox.focusView(ToolboxType.RECAP)
                return
            }
            CartAction.REMOVE_FURNITURE -> {
                // The selected ids are copied to a list first, and with none selected nothing
                // changes. The current selection prepares the copy for removing them, and the copy
                // goes to the loader as its pending state.
                val selected = store.configurationSelection.selectedIds.toList()
                if (selected.isNotEmpty()) {
                    val current = store.configurationSelection
                    val next = current.copy()
                    current.prepareRemovedConfigurationsSelection(next, selected)
                    configurationLoader.setPendingState(next)
                }
                return
            }
            CartAction.REPLACE_FURNITURE -> {
                toolbox.focusView(ToolboxType.CATALOG_REPLACE)
                return
            }
            CartAction.RESET -> {
                // In VERTICALITY the reset saves the capture. Any other mode sends the reset
                // toggle with enabled true, and camera action listeners are told first when the
                // mode uses the camera.
                val mode = store.mode
                if (mode == Mode3d.VERTICALITY) {
                    capture.dispatch(SaveCaptureOperation)
                } else {
                    if (mode.useCamera()) {
                        notifyCameraActionListeners()
                    }
                    val command = ToggleCommand(9)
                    command.enabled = true
                    command.afterHook = null
                    command.errorHandler = null
                    command.enqueue()
                }
                return
            }
            CartAction.SETTINGS -> {
                toolbox.focusView(ToolboxType.SETTINGS)
                return
            }
            CartAction.SCREENSHOTATOR_TOOLS_OPENING -> {
                toolbox.focusView(ToolboxType.SCREENSHOTATOR_TOOLS)
                return
            }
            in ScriptMappings.inputs -> {
                // The mapping table turns the input's ordinal into a script code: 1 runs all
                // scripts, 2 shares the report file when it exists, 3 stops the executor, and 4 to
                // 28 pick an action and a scope. Example: code 9 gives REPORT_POSSIBILITIES over
                // CURRENT_FURNITURE_DETAILED. Codes 4 to 28 act only in screenshot generator mode
                // and are ignored otherwise; any other code throws.
                val scripts = scriptController
                // Resolved through the compiler's mapping of the script inputs.
                val mapping = ScriptMappings.input
                when (mapping[input.ordinal]) {
                    1 -> ScriptExecutor.runAll(true, true)
                    2 -> {
                        val file = File(ScriptExecutor.resultPath(ScriptExecutor.reportName))
                        if (file.exists()) {
                            AppContext.navigator().shareFile(file, true)
                        }
                    }
                    3 -> scripts.stop()
                    in 4..28 -> {
                        if (ModelConfiguration.isScreenshotGenerator) {
                            val action: ScriptAction
                            val scope: ExportScope
                            when (mapping[input.ordinal]) {
                                4 -> {
                                    action = ScriptAction.REPORT_DIMENSION_CHECKER
                                    scope = ExportScope.ALL_FURNITURES
                                }
                                5 -> {
                                    action = ScriptAction.REPORT_NO_CONFIGURATION
                                    scope = ExportScope.ALL_FURNITURES
                                }
                                6 -> {
                                    action = ScriptAction.REPORT_POSSIBILITIES
                                    scope = ExportScope.ALL_FURNITURES
                                }
                                7 -> {
                                    action = ScriptAction.REPORT_POSSIBILITIES
                                    scope = ExportScope.ALL_FURNITURES_DETAILED
                                }
                                8 -> {
                                    action = ScriptAction.REPORT_POSSIBILITIES
                                    scope = ExportScope.CURRENT_FURNITURE
                                }
                                9 -> {
                                    action = ScriptAction.REPORT_POSSIBILITIES
                                    scope = ExportScope.CURRENT_FURNITURE_DETAILED
                                }
                                10 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ExportScope.CURRENT_FURNITURE
                                }
                                11 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ExportScope.CURRENT_LEVEL_1_ACCESSORIES
                                }
                                12 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ExportScope.ALL_FURNITURES
                                }
                                13 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ExportScope.ALL_LEVEL_1_ACCESSORIES
                                }
                                14 -> {
                                    action = ScriptAction.SAVE_PROJECT
                                    scope = ExportScope.CURRENT_FURNITURE
                                }
                                15 -> {
                                    action = ScriptAction.SCREENSHOT_ACCESSORIES
                                    scope = ExportScope.ALL_LEVEL_1_ACCESSORIES
                                }
                                16 -> {
                                    action = ScriptAction.SCREENSHOT_ACCESSORIES
                                    scope = ExportScope.CURRENT_LEVEL_1_ACCESSORIES
                                }
                                17 -> {
                                    action = ScriptAction.SCREENSHOT_ACCESSORIES
                                    scope = ExportScope.ALL_ACCESSORIES
                                }
                                18 -> {
                                    action = ScriptAction.SCREENSHOT_ACCESSORIES
                                    scope = ExportScope.CURRENT_ACCESSORIES
                                }
                                19 -> {
                                    action = ScriptAction.SCREENSHOT_POSSIBILITIES
                                    scope = ExportScope.ALL_POSSIBILITIES_COMBINATORICS
                                }
                                20 -> {
                                    action = ScriptAction.SCREENSHOT_POSSIBILITIES
                                    scope = ExportScope.CURRENT_POSSIBILITIES_COMBINATORICS
                                }
                                21 -> {
                                    action = ScriptAction.SCREENSHOT_FURNITURES
                                    scope = ExportScope.ALL_FURNITURES
                                }
                                22 -> {
                                    action = ScriptAction.SCREENSHOT_FURNITURES
                                    scope = ExportScope.CURRENT_FURNITURE
                                }
                                23 -> {
                                    action = ScriptAction.SCREENSHOT_THEMES
                                    scope = ExportScope.CURRENT_FURNITURE_THEMES
                                }
                                24 -> {
                                    action = ScriptAction.SCREENSHOT_THEMES
                                    scope = ExportScope.ALL_FURNITURE_THEMES
                                }
                                25 -> {
                                    action = ScriptAction.EXPORT_ACCESSORIES
                                    scope = ExportScope.ALL_ACCESSORIES
                                }
                                26 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ExportScope.ALL_POSSIBILITIES_COMBINATORICS
                                }
                                27 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ExportScope.CURRENT_POSSIBILITIES_COMBINATORICS
                                }
                                28 -> {
                                    action = ScriptAction.EXPORT_ACCESSORIES
                                    scope = ExportScope.CURRENT_ACCESSORIES
                                }
                                else -> throw IllegalArgumentException("Unsupported input for scripts : $input")
                            }
                            // The chosen pair goes to the script controller, which also receives
                            // itself.
                            scripts.dispatch(RunScriptAction(scripts, action, scope))
                        }
                    }
                    else -> throw IllegalArgumentException("Unknown input for scripts: $input")
                }
                return
            }
            CartAction.SWITCH_3D -> {
                // FREEZE goes to AR when it is available and to VIEWER otherwise. VIEWER goes to
                // AR only when available and stays put otherwise, and every other mode returns to
                // VIEWER. Example: from AR one switch gives VIEWER, and a second switch gives AR
                // again.
                when (store.mode) {
                    Mode3d.FREEZE -> {
                        if (ModelConfiguration.isARAvailable) {
                            go3DMode(Mode3d.AR)
                        } else {
                            go3DMode(Mode3d.VIEWER)
                        }
                    }
                    Mode3d.VIEWER -> if (ModelConfiguration.isARAvailable) {
                        go3DMode(Mode3d.AR)
                    }
                    else -> go3DMode(Mode3d.VIEWER)
                }
                return
            }
            CartAction.THEMES -> {
                // With the configuration view showing, the input closes it. Otherwise the themes
                // of the selected configurations open, with the first instance id as the main
                // target and all of them as the full list; with nothing selected, nothing opens.
                if (toolbox.currentView == ToolboxType.CONFIGURATION) {
                    toolbox.showView(ToolboxType.NO_TOOLBOX)
                } else {
                    val selected = (AppContext.presenter<ConfiguratorPresenter>())
                        .projectStateStore.configurationSelection.selectedConfigurations
                    if (selected.isNotEmpty()) {
                        val ids = selected.map { it.instanceId() }
                        if (ids.isEmpty()) {
                            throw IllegalArgumentException("Cannot open theme config for 0 configurations")
                        }
                        val target = ToolboxRequest(ConfigurationTarget.TARGET_THEMES, ids.first(), ids, false)
                        toolbox.dispatch(ApplyConfigurationsOp(toolbox, target, false))
                    }
                }
                return
            }
            CartAction.VERTICALITY_BEGIN -> {
                // Verticality is entered only from FREEZE; from any other mode the input does
                // nothing.
                if (store.mode == Mode3d.FREEZE) {
                    go3DMode(Mode3d.VERTICALITY)
                }
                return
            }
            CartAction.VERTICALITY_VALIDATE -> {
                capture.dispatch(SaveCaptureOperation)
                return
            }
            CartAction.VIDEOS -> {
                toolbox.focusView(ToolboxType.VIDEOS)
                return
            }
            CartAction.WARNINGS -> {
                toolbox.dispatch(WarningDialogOp)
                return
            }
            CartAction.WEB -> {
                // The link opens only for a single configuration whose furniture has a URL. If it
                // cannot be opened externally, a localized missing-link error is shown and not
                // reported to the server; a null furniture or URL does nothing.
                val configuration = store.configurationSelection.singleConfiguration
                if (configuration != null) {
                    val furniture = configuration.furniture()
                    if (furniture != null) {
                        val url = furniture.url()
                        if (url != null) {
                            if (!app.support.AppHelpers.openUrlExternally(AppContext.currentActivity(), url)) {
                                val platform = AppContext.navigator()
                                val error = IllegalArgumentException("This furniture does not have a web link")
                                val report = ErrorMapper.map(error).message
                                report.reportToServer = false
                                report.message = Model.instance().text(Strings.ERROR_WEB_LINK_MISSING)
                                AppContext.navigator().onErrorEvent(report)
                            }
                        }
                    }
                }
                return
            }
            // White page inputs get no action here; they only reach the input listeners below.
            CartAction.WHITEPAGE_BEGIN, CartAction.WHITEPAGE_CANCEL, CartAction.WHITEPAGE_OPEN_CAMERA, CartAction.WHITEPAGE_TAKE_PHOTO, CartAction.WHITEPAGE_VALIDATE -> {}
            else -> {}
        }
        // Reached only by branches that do not return; each input listener sees the input after
        // the presenter has acted on it.
        for (listener in registry.inputListeners) {
            listener.onInput(input)
        }
    }

    fun addAccessory(id: Long, accessory: Accessory) {
        // The accessory goes on the configuration itself (no parent accessory, no anchor), adding
        // rather than replacing, and not silently.
        val request = AddPartAction(this, id)
        request.part = accessory
        // Accessory listeners hear of the addition before the loader applies it, which it does
        // with empty part lists.
        for (listener in listeners.accessoryListeners) {
            listener.onAccessoryAdded(id, accessory)
        }
        val loader = configurationLoader
        loader.dispatch(ApplyPartAction(request, loader, emptyList<Any>(), emptyList<Any>()))
    }

    /** Removes the accessory from the configuration through the configuration loader. */
    fun removeAccessory(id: Long, accessory: Accessory) {
        val request = RemovePartAction(this, id)
        request.part = accessory
        val loader = configurationLoader
        // Removal goes through a dispatched lambda that hands the loader the request and a
        // supplier yielding just this accessory, with false as the last argument. No accessory
        // listener is called, unlike in addAccessory.
        loader.dispatch { loader.removePart(it, request, { listOf(accessory) }, false) }
    }

    /**
     * Wraps the action in a Completable subscribed on the Android main-thread scheduler, so it
     * runs there later rather than within this call. The subscription is kept under the UI_THREAD
     * key of subscriptions.
     */
    fun runOnUiThread(action: () -> Unit) {
        val subs = subscriptions as Subscriptions
        val task = Completable.fromAction(action)
        subs.add(
            EventChannel.UI_THREAD,
            task.subscribeOn(AndroidSchedulers.mainThread()).subscribe(),
        )
    }

    /**
     * Same steps as applyContrast, with the SATURATION_VALUE preference and its own command index.
     */
    fun applySaturation() {
        val platform = AppContext.navigator() as ArModeConfiguration
        val slateRGB = AppPreferences.cachedFloat(platform.appContext, "SATURATION_VALUE")
        val command = FloatSettingCommand(3)
        command.value = slateRGB
        command.enqueue()
    }

    /**
     * Returns false and does nothing when the store is already in mode3d. Otherwise the loader
     * gets the mode change, camera mode listeners hear whether the white page camera is entered or
     * left, the mode controller is notified, and the store changes mode last. The leave test reads
     * the store's mode before changeMode updates it, so going from WHITEPAGE_CAMERA to VIEWER
     * gives the listeners update3DState(true).
     */
    fun go3DMode(mode3d: Mode3d): Boolean {
        val store = projectStateStore
        if (store.mode != mode3d) {
            val loader = configurationLoader
            loader.dispatch(ChangeModeAction(loader, mode3d))
            val whitePageCamera = Mode3d.WHITEPAGE_CAMERA
            if (mode3d == whitePageCamera) {
                for (listener in listeners.cameraModeListeners) {
                    // The cast requires every camera mode listener to be a
                    // VisualizationMainFragment, and the same holds in the leave branch below.
                    val fragment = listener as VisualizationMainFragment
                    fragment.update3DState(false)
                }
            } else if (store.mode == whitePageCamera) {
                for (listener in listeners.cameraModeListeners) {
                    val fragment = listener as VisualizationMainFragment
                    fragment.update3DState(true)
                }
            }
            modeController.dispatch(ModeChangedAction)
            store.changeMode(mode3d)
            return true
        }
        return false
    }

    /**
     * Replaces the whole project: a copy of the selection is reset with false, the given project
     * is copied into it, and the clean-load-with-transformations mode has the loader rebuild from
     * it. No maximum count check is made on this path.
     */
    fun loadProjectWithTransformations(project: Project) {
        val current = projectStateStore.configurationSelection
        val next = current.copy()
        next.reset(false)
        project.copyIn(next.project)
        next.state = ConfigLoadMode.CLEAN_LOAD_PROJECT_WITH_TRANSFORMATIONS
        configurationLoader.setPendingState(next)
    }

    /**
     * Saves the recaps' projects as finished projects of [target] (each its own when null), assigned
     * to the user when asked, off the main thread; then [onDone] runs, or [onError] gets the failure.
     * The save is kept in [subscriptions] until it ends.
     */
    fun doSaveProject(subscriptions: CameraState, onDone: io.reactivex.rxjava3.functions.Action,
                      onError: Consumer<in Throwable>, recaps: List<com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView>,
                      target: Project?, assignToUser: Boolean) {
        // Every recap is saved in order within one action on the io scheduler. A failure stops the
        // remaining saves and reaches onError on the main thread, as onDone does on success.
        val save = Completable.fromAction {
            for (recap in recaps) DataLayer.projectData.saveFinishedProject(recap.project, target ?: recap.project, assignToUser)
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // Stored under the SaveProject key through replace, with the subscription made inside the
        // supplied block.
        subscriptions.replace("SaveProject") { save.subscribe(onDone, onError) }
    }

    /**
     * Clean states go straight to the loader. Otherwise the new count is the current basic
     * configurations, plus the incoming basic ones when additive, minus those to remove when
     * negative, and above the cached maximum the limit dialog shows instead. Example: 4 present,
     * additive with 3, negative removing 2 gives 5, accepted with a maximum of 5 and refused with
     * 4.
     */
    fun loadState(state: ConfigurationSelection) {
        val clean = state.state.isClean
        val loader = configurationLoader
        if (!clean) {
            val store = projectStateStore
            val configurationCount = store.configurationSelection.project.basicConfigurations().size
            val additive = state.state.isAdditive
            val project = state.project
            val added = if (additive) project.basicConfigurations().size else 0
            val negative = state.state.isNegative
            val removed = state.configurationsToRemove
            val total = configurationCount + added - (if (negative) removed.size else 0)
            val platform = AppContext.navigator() as ArModeConfiguration
            if (total > AppPreferences.cachedInt(platform.appContext, "CONFIGURATION_MAX_COUNT")) {
                dialogController.prepare(LoadingReason.MAXIMUM_CONFIG_REACHED, null)
                dialogController.show(LoadingReason.MAXIMUM_CONFIG_REACHED)
            } else {
                val current = store.configurationSelection
                if (state.state.isClean) {
                    throw IllegalArgumentException("Do not use startLoadFrom with a clean load state !")
                }
                // A copy reset with true collects the additions and removals. It then takes the
                // incoming environment, the state's own load mode and undoable false before going
                // to the loader.
                val next = current.copy()
                next.reset(true)
                val toAdd = ArrayList<Configuration>()
                val toRemove = ArrayList<Configuration>()
                if (state.state.isAdditive) {
                    // The count above used the incoming basic configurations; the additions here
                    // are all of the incoming project's configurations, and
                    // prepareConfigurationsToAdd runs on the current project first.
                    val allConfigurations = project.allConfigurations()
                    toAdd.addAll(allConfigurations)
                    current.project.prepareConfigurationsToAdd(toAdd)
                }
                if (state.state.isNegative) {
                    // Each configuration to remove must be in the current selection, or
                    // IllegalStateException is thrown; a copy of it, not the original, is
                    // recorded.
                    for (configuration in removed) {
                        if (current.findConfiguration(configuration.instanceId()) == null) {
                            throw IllegalStateException("The configuration to remove is not in the current project")
                        }
                        toRemove.add(configuration.copy())
                    }
                }
                val nextProject = next.project
                nextProject.addConfigurations(toAdd)
                next.configurationsToRemove.addAll(toRemove)
                project.environment().copyIn(nextProject.environment())
                next.isUndoable = false
                next.state = state.state
                loader.setPendingState(next)
            }
        } else {
            loader.setPendingState(state)
        }
    }

    /**
     * Returns every controller and the store to their starting state, in this order: held items,
     * capture, listeners, dialogs, loader, mode controller, screenshot and script views, toolbox,
     * store fields, and last both subscription sets. Views are set to null along the way.
     */
    fun reset2() {
        disposer.clearHeldItems()
        val capture = captureController
        val steps = capture.captureWatcher
        steps.discardCapture()
        steps.view = null
        capture.view = null
        listeners.remove(null)
        val dialogs = dialogController
        dialogs.queue.clear()
        dialogs.shown.clear()
        dialogs.canShow = true
        dialogs.isShowing = false
        dialogs.view = null
        val loader = configurationLoader
        loader.clearPartTasks()
        loader.dataState = LoadState2.NOT_LOADED
        loader.displayState = DisplayState.ABSENT
        loader.loadingCount = 0
        loader.view = null
        val modeController = modeController
        modeController.view = null
        modeController.dispatch(ModeResetAction)
        screenshotController.view = null
        scriptController.view = null
        val toolbox = toolboxController
        val executor = toolbox.executor
        // The toolbox executor is shut down and dropped only when one exists.
        if (executor != null) {
            executor.shutdown()
            toolbox.executor = null
        }
        toolbox.dispatch(ResetToolboxOp22(toolbox))
        toolbox.pendingAction = null
        toolbox.view = null
        modeController.view = null
        modeController.dispatch(ModeResetAction)
        val store = projectStateStore
        // Store fields return to fixed starting values: idle processing, hidden panel, SEARCHING
        // tracking with a count of 1, and scale 0. The selection, highlights, history, POI lists,
        // transformations and visibility sets are emptied.
        store.configurationSelection.reset(false)
        store.next.reset(false)
        store.processingStatus = ProcessingStatus.IDLE
        store.panelVisibility = PanelVisibility.HIDDEN
        store.trackingState = TrackingState2.SEARCHING
        store.trackingCount = 1
        store.selection.selectedIds.clear()
        store.highlighted.clear()
        store.focused = null
        store.isDirty = false
        store.history.clear()
        store.poics.clear()
        store.poiis.clear()
        store.transformations.clear()
        store.hidden.clear()
        store.visible.clear()
        store.scale = 0.0f
        (subscriptions as Subscriptions).clear()
        (coroutineSubscriptions as CoroutineSubscriptions).clear()
    }

    /**
     * Runs only when libGDX has a graphics object; otherwise it does nothing, not even the
     * listener notification. It sends the color settings, quality, camera sensitivity, feature
     * toggles, light direction, background and selection colors, then notifies render listeners.
     * In screenshot generator mode it also sets the screenshot size and the field-of-view factor.
     */
    fun applyRendererSettings() {
        AppHelpers.runningGameApp as GameApp
        if (Gdx.graphics != null) {
            applyContrast()
            applyLuminosity()
            applySaturation()
            val qualityPlatform = AppContext.navigator() as ArModeConfiguration
            val qualityIndex = AppPreferences.cachedInt(qualityPlatform.appContext, "RENDERER_QUALITY")
            // A stored quality index at or past the end of Quality falls back to HIGH; an index in
            // range picks that entry.
            val quality = if (Quality.values().size <= qualityIndex) {
                Quality.HIGH
            } else {
                Quality.values()[qualityIndex]
            }
            val qualityCommand = PayloadCommand(5, 0)
            qualityCommand.afterHook = null
            qualityCommand.errorHandler = null
            qualityCommand.payload = quality
            qualityCommand.enqueue()
            val sensibilityPlatform = AppContext.navigator() as ArModeConfiguration
            val sensibilityIndex = AppPreferences.cachedInt(sensibilityPlatform.appContext, "RENDERER_CAMERA_SENSIBILITY")
            // The same bound applies to camera sensitivity, with MEDIUM as the fallback.
            val sensibility = if (TrackballManipulator.Sensibility.values().size <= sensibilityIndex) {
                TrackballManipulator.Sensibility.MEDIUM
            } else {
                TrackballManipulator.Sensibility.values()[sensibilityIndex]
            }
            val sensibilityCommand = SensibilityCommand()
            sensibilityCommand.sensibility = sensibility
            sensibilityCommand.afterHook = null
            sensibilityCommand.errorHandler = null
            sensibilityCommand.enqueue()
            // The multi-furniture and POI hiding toggles follow the current version's flags, each
            // with its own error callback.
            val multimeubleCallback = SimpleCallback(0)
            val enableMultimeuble = getCurrentVersion(DataLayer).enableMultimeuble
            val multimeubleCommand = ToggleCommand(7)
            multimeubleCommand.enabled = enableMultimeuble
            multimeubleCommand.afterHook = null
            multimeubleCommand.errorHandler = multimeubleCallback
            multimeubleCommand.enqueue()
            val poiHidingCallback = SimpleCallback(1)
            val enablePoiHiding = getCurrentVersion(DataLayer).enablePoiHiding
            val poiHidingCommand = ToggleCommand(5, 0)
            poiHidingCommand.enabled = enablePoiHiding
            poiHidingCommand.afterHook = null
            poiHidingCommand.errorHandler = poiHidingCallback
            poiHidingCommand.enqueue()
            val lightPlatform = AppContext.navigator() as ArModeConfiguration
            val context = lightPlatform.appContext
            // The three light direction components are read from fraction resources, with
            // references resolved, and sent together as one vector.
            val value = TypedValue()
            context.resources.getValue(R.fraction.inn_light_direction_1, value, true)
            val sun = value.float
            val value1 = TypedValue()
            context.resources.getValue(R.fraction.inn_light_direction_2, value1, true)
            val sun2 = value1.float
            val value2 = TypedValue()
            context.resources.getValue(R.fraction.inn_light_direction_3, value2, true)
            val sun3 = value2.float
            val lightDirection = Vector32(sun, sun2, sun3)
            val lightCommand = PayloadCommand(3)
            lightCommand.payload = lightDirection
            lightCommand.enqueue()
            val store = projectStateStore
            val slateColor = store.backgroundColor()
            val backgroundCommand = PayloadCommand(8, 0)
            backgroundCommand.payload = slateColor
            backgroundCommand.enqueue()
            ModelCommands.setSelectionColor(
                SelectionGroup.SELECTION_GROUP_1,
                AppComponents.colorValue(AppComponents.instance, SelectionType.SELECTION_MAIN),
            )
            ModelCommands.setSelectionColor(
                SelectionGroup.SELECTION_GROUP_2,
                AppComponents.colorValue(AppComponents.instance, SelectionType.SELECTION_SECONDARY),
            )
            notifyRenderListeners()
            if (ModelConfiguration.isScreenshotGenerator) {
                store.prepareScreenshotGenerator()
                // A height or width at or below 0 makes both come from the current device's screen
                // size. Example: height 0 and width 1024 become the device's height and width.
                var height = AppComponents.numberValue(AppComponents.instance, CameraSetting.SCREENSHOTATOR_SIZE_HEIGHT).toInt()
                var width = AppComponents.numberValue(AppComponents.instance, CameraSetting.SCREENSHOTATOR_SIZE_WIDTH).toInt()
                if (height <= 0 || width <= 0) {
                    val mainScreenSize = app.support.AppHelpers.currentDevice()
                    height = mainScreenSize.height.toInt()
                    width = mainScreenSize.width.toInt()
                }
                val sizeCommand = ScreenshotSizeCommand()
                sizeCommand.name = "CmdScreenshotSize"
                sizeCommand.width = width
                sizeCommand.height = height
                sizeCommand.enqueue()
                // Truncated to Int, this factor replaces the one setupScene set from the camera
                // FOV.
                CommandFactory.setFovFactor(AppComponents.numberValue(AppComponents.instance, CameraSetting.SCREENSHOTATOR_FOV_FACTOR).toInt())
            }
        }
    }
}
