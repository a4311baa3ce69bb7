package app.configurator4

import actions.RunnableAction
import analytics.Analytics
import analytics.AnalyticsEvent
import android.support.v4.media.m_2
import android.util.TypedValue
import androidplatform.AndroidPlatform
import bookmarks.Bookmarks
import capture.control.CaptureController
import capture.CaptureInputAction
import capture.CaptureResetAction
import capture.CaptureRestartAction
import capture.CaptureStartAction
import capture.LineEditorBeginAction
import capture.TakePhotoAction
import capture.VerticalityValidateAction
import com.badlogic.gdx.Gdx
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.adapters.DisplayUnits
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
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraAnimator
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator
import app.command.ActionCommand
import commands.CameraAnimationCommand
import commands.CameraPositionCommand
import commands.ClearColorCommand
import commands.DemoRotationCommand
import app.command.FloatSettingCommand
import app.command.PointCloudCommand
import commands.ScreenshotSizeCommand
import commands.SelectionScaleCommand
import app.command.SensibilityCommand
import app.command.ToggleCommand
import commands.ValueCommand
import controllers.AddAccessoryAction
import controllers.ApplyPartAction
import controllers.ApplyThemeAction
import controllers.ChangeModeAction
import controllers.ConfigurationLoader
import controllers.DialogController
import controllers.DialogType
import controllers.ListenerRegistry
import controllers.LoadStatus
import controllers.ModeChangedAction
import controllers.ModeController
import controllers.ModeResetAction
import controllers.PanelVisibility
import controllers.Presence
import controllers.ProcessingStatus
import core.AppCore
import core.ColorKey
import core.FlagKey
import core.NumberKey
import counters.CounterKey
import dimensions.DimensionStyle
import dispatch.BackgroundDispatchers
import engine.EngineCamera
import engine.EngineColors
import engine.EngineCommand
import enumres.EnumResources
import errors.AppError
import features.currentFeatures
import gdx.GdxEngine
import geometry.Point3
import graphics.ColorPresets
import graphics.RgbaColor
import java.io.File
import kotlin.jvm.internal.Ref
import lighting.LightDirection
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
import listeners.SelectionListener
import maskeditor.MaskEditorCommand
import overlay.WhitePageCameraEntered
import overlay.WhitePageCameraExited
import panels.DirectSendPanel
import panels.PanelState
import poi.PoiType
import presenter.BasePresenter
import projects.ProjectChannel
import projects.ProjectService
import projects.SaveProjectHandler
import quality.RenderQuality
import rating.PromptType
import rating.RatingEligibilityCheck
import rating.RatingManager
import rating.RatingSession
import rating.RatingStateUpdate
import rendering.EngineProvider
import requests.AccessoryRequest
import requests.PartRequest
import app.dispatch.DateAndUrlUtils
import resources.SimpleCallback
import scripts.RunScriptAction
import scripts.ScriptAction
import scripts.ScriptController
import scripts.ScriptFiles
import scripts.ScriptMappings
import scripts.ScriptScope
import app.render.selection.SelectionGroup
import session.UserSession
import settings.SettingsStore
import state.LoadType
import app.loading.ProjectState
import state.StateStore
import store.StoreLinks
import subscriptions.CoroutineSubscriptions
import subscriptions.NextConfigurationHandler
import subscriptions.PreviousConfigurationHandler
import app.export.CaptureKind
import subscriptions.SubscriptionKey
import subscriptions.SubscriptionMappings
import subscriptions.Subscriptions
import tasks.ActionTask
import toolbox.ClearToolboxAction
import toolbox.EmptyClickAction
import toolbox.OpenHelpAction
import toolbox.OpenNextAction
import toolbox.OpenPreviousAction
import toolbox.OpenTargetAction
import toolbox.PriceDisplayToggledAction
import toolbox.ProjectCreationAction
import toolbox.ResetToolboxAction
import toolbox.SetToolboxLockedAction
import toolbox.StartCameraModeUpdatesAction
import toolbox.TargetType
import toolbox.ToggleDetailsAction
import toolbox.ToggleOptionsAction
import app.toolbox.ToolboxPresenter
import toolbox.ToolboxTarget
import toolbox.ToolboxView
import tracking.TrackingState
import transactions.PanelTransaction

class ConfiguratorPresenter : BasePresenter(0), CatalogRecyclerHost, ScriptRunner {
    var projectId: Long? = null
    @JvmField
    var pendingLoad: Triple<Mode3d?, ProjectState?, Long?>? = null
    val disposer = m_2(21)
    val captureController = CaptureController()
    @JvmField
    val listeners = ListenerRegistry()
    val dialogs = DialogController()
    @JvmField
    val configurationLoader = ConfigurationLoader()
    val overlayController = OverlayController(OverlayHandler(1))
    val screenshotController: ScreenshotCapture
    @JvmField
    val scriptController: ScriptController
    @JvmField
    val toolboxController: ToolboxPresenter
    val modeController: ModeController
    @JvmField
    val projectStateStore: StateStore

    init {
        val controller = ScreenshotCapture(1)
        controller.state = ScreenshotState.IDLE
        screenshotController = controller
        scriptController = ScriptController()
        toolboxController = ToolboxPresenter()
        modeController = ModeController()
        val observer = PresenterStateObserver(this)
        projectStateStore = StateStore(observer)
    }

    // Before the presenter is started the request is kept for later.
    fun requestLoad(mode3d: Mode3d? = null, state: ProjectState? = null, targetId: Long? = null) {
        if (!isStarted) {
            pendingLoad = Triple(mode3d, state, targetId)
        } else {
            (subscriptions as Subscriptions).subscribe(
                EventChannel.LOADING_DELAY,
                LoadingDelayHandler(state, this, targetId),
            )
        }
    }

    override fun notifyRenderListeners() {
        for (listener in listeners.renderListeners) {
            listener.onRenderSettingsChanged()
        }
    }

    override fun notifyCameraActionListeners() {
        for (listener in listeners.cameraActionListeners) {
            listener.onCameraAction()
        }
    }

    /**
     * Adds configurations as a non-undoable load, unless this would go over the configured
     * maximum.
     */
    fun addConfigurations(ctoAdd: List<Configuration>) {
        val input = projectStateStore
        val configurationCount = input.current.project.basicConfigurations().size
        // Rooms do not count toward the limit. For example, a list with 2 furniture configurations
        // and 1 room adds 2.
        val toAdd = (ctoAdd.sumBy { if (it.isRoom) 0 else 1 })
        val platform = AppCore.platform() as AndroidPlatform
        if (configurationCount + toAdd > SettingsStore.getInt(platform.context, "CONFIGURATION_MAX_COUNT")) {
            dialogs.prepare(DialogType.MAXIMUM_CONFIG_REACHED, null)
            dialogs.show(DialogType.MAXIMUM_CONFIG_REACHED)
        } else {
            val current = input.current
            val next = current.copy()
            next.reset(true)
            // The current project prepares the incoming configurations first. The copy is then the
            // one that receives them, so the current state stays as it was until the loader
            // applies the next one.
            current.project.prepareConfigurationsToAdd(ctoAdd)
            next.project.addConfigurations(ctoAdd)
            next.isUndoable = false
            next.loadType = LoadType.ADD_CONFIGURATIONS
            configurationLoader.load(next)
        }
    }

    fun addListener(listener: Any) {
        val registry = listeners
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
     * Exit can be stopped by one of three prompts, in this order: the project needs creating, the
     * project needs saving, and a pending rating or feedback prompt. Each flag skips one of these
     * checks. When the presenter is not started, the configurator closes at once.
     */
    fun handleExit(skipProjectCheck: Boolean, skipRating: Boolean) {
        if (isStarted) {
            val dialogs = dialogs
            if (!skipProjectCheck) {
                val loggedIn = UserSession.current().isLoggedIn()
                val store = projectStateStore
                if (loggedIn || store.mode.useCamera() && UserSession.current().features().enableUserCaptures) {
                    val current = store.current
                    if (!current.project.isSavedForUser) {
                        val promptSingleProduct = ModelConfiguration.isProjectSavingPromptSingleProductEnabled
                        val project = current.project
                        // Because && binds tighter than ||, this reads as (prompt enabled and
                        // project modified) or more than one configuration. An unsaved project
                        // with two or more configurations always prompts, even when the flag is
                        // off.
                        if (promptSingleProduct && project.isUserModified ||
                            project.basicConfigurations().size > 1
                        ) {
                            dialogs.prepare(DialogType.PROJECT_NEEDS_CREATION, null)
                            dialogs.show(DialogType.PROJECT_NEEDS_CREATION)
                            return
                        }
                    }
                    val project = store.current.project
                    if (project.isSavedForUser && project.isUserModified) {
                        dialogs.prepare(DialogType.PROJECT_NEEDS_SAVING, null)
                        dialogs.show(DialogType.PROJECT_NEEDS_SAVING)
                        return
                    }
                }
            }
            if (!skipRating) {
                when (RatingManager.pendingPrompt.value) {
                    PromptType.APP_RATING -> {
                        // The eligibility check writes its answer into this holder while it edits
                        // the rating state. The exit goes on only if the answer is false.
                        val shouldShow = Ref.BooleanRef()
                        RatingManager.edit(RatingEligibilityCheck(shouldShow))
                        if (shouldShow.element) {
                            dialogs.showPrompt(PromptType.APP_RATING)
                        }
                        if (shouldShow.element) {
                            return
                        }
                    }
                    PromptType.STORE_FEEDBACK -> {
                        // A pending store-feedback prompt always stops the exit. Its answers call
                        // handleExit again with both checks skipped.
                        dialogs.showPrompt(PromptType.STORE_FEEDBACK)
                        return
                    }
                    null -> {}
                }
            }
        }
        AppCore.platform().closeConfigurator()
    }

    fun applyContrast() {
        val platform = AppCore.platform() as AndroidPlatform
        val slateContrast = SettingsStore.getFloat(platform.context, "CONTRAST_VALUE")
        val command = FloatSettingCommand(1)
        command.value = slateContrast
        command.send()
    }

    fun removeListener(listener: Any) {
        listeners.remove(listener)
    }

    fun applyPartItem(
        id: Long,
        item: PartChooserItem,
        parts: List<*>,
        dependentParts: List<*>,
        autoApplyMode: AutoApplyMode,
    ) {
        val configForPart = projectStateStore.current.configuration(id)
        if (configForPart != null) {
            val type = item.type()
            // Resolved through the compiler's mapping of the item type.
            val kind = if (type == null) -1 else PresenterMappings.partChooserItemType[type.ordinal]
            val loader = configurationLoader
            // Kind 1 applies a part. Kind 2 applies a theme. Any other value is rejected.
            if (kind != 1) {
                if (kind != 2) {
                    throw IllegalArgumentException("Unsupported item type : " + item.type())
                }
                // The last fully loaded theme is captured before the new theme is loaded. This
                // gives the action something to go back to, or null when no theme ever finished
                // loading.
                val bestExisting = configForPart.themeInstance().lastFullyLoadedTheme()
                val itemOrNull = if (bestExisting != null) PartChooserItem(bestExisting) else null
                configForPart.themeInstance().loadFrom(item.theme())
                loader.dispatch(ApplyThemeAction(id, itemOrNull, item, loader))
            } else {
                val request = PartRequest(this, id)
                request.postActions = arrayOf()
                request.item = item
                request.part = item.part()
                request.autoApplyMode = autoApplyMode
                loader.dispatch(ApplyPartAction(request, loader, dependentParts, parts))
            }
        }
    }

    fun applyLuminosity() {
        val platform = AppCore.platform() as AndroidPlatform
        val slateLum = SettingsStore.getFloat(platform.context, "LUMINOSITY_VALUE")
        val command = FloatSettingCommand(2)
        command.value = slateLum
        command.send()
    }

    /**
     * Cancels every mode-specific subscription first, so switching modes never leaves collectors
     * from the previous mode running. Then it subscribes only the ones for the current mode. The
     * rest runs only on a full setup.
     */
    fun setupScene(fullSetup: Boolean) {
        val platform = AppCore.platform()
        (coroutineSubscriptions as CoroutineSubscriptions).cancel(EventChannel.USER_CAPTURE)
        (coroutineSubscriptions as CoroutineSubscriptions).cancel(EventChannel.EDITOR_MASK)
        (coroutineSubscriptions as CoroutineSubscriptions).cancel(EventChannel.EDITOR_STATE)
        (coroutineSubscriptions as CoroutineSubscriptions).cancel(EventChannel.LINE_EDITOR_RESULTS)
        (subscriptions as Subscriptions).unsubscribe(EventChannel.VERTICALITY)
        (subscriptions as Subscriptions).unsubscribe(EventChannel.WHITE_PAGE_CLICK)
        (subscriptions as Subscriptions).unsubscribe(EventChannel.WHITE_PAGE_PATH)
        val toolbox = toolboxController
        toolbox.close(false)
        toolbox.updateVisibility(false)
        toolbox.dispatch(ResetToolboxAction(toolbox))
        // The lock is posted rather than dispatched, so the unlock runs after the reset has been
        // handled.
        toolbox.post(SetToolboxLockedAction(toolbox, false))
        val store = projectStateStore
        when (store.mode) {
            Mode3d.AR -> {
                (coroutineSubscriptions as CoroutineSubscriptions).launch(
                    EventChannel.USER_CAPTURE,
                    (AppCore.platform() as AndroidPlatform).mainDispatcher,
                    UserCaptureCollector(this, null),
                )
            }
            Mode3d.LINE_EDITOR -> {
                val dispatcher = BackgroundDispatchers.DEFAULT
                (coroutineSubscriptions as CoroutineSubscriptions).launch(
                    EventChannel.LINE_EDITOR_RESULTS,
                    dispatcher,
                    LineEditorResultsCollector(platform, this, null),
                )
                (coroutineSubscriptions as CoroutineSubscriptions).launch(
                    EventChannel.EDITOR_STATE,
                    dispatcher,
                    LineEditorStateCollector(platform, this, null),
                )
            }
            Mode3d.MASK_EDITOR -> {
                val dispatcher = BackgroundDispatchers.DEFAULT
                (coroutineSubscriptions as CoroutineSubscriptions).launch(
                    EventChannel.EDITOR_MASK,
                    dispatcher,
                    MaskCollector(platform, this, null),
                )
                (coroutineSubscriptions as CoroutineSubscriptions).launch(
                    EventChannel.EDITOR_STATE,
                    dispatcher,
                    MaskEditorStateCollector(platform, this, null),
                )
            }
            Mode3d.VERTICALITY -> (subscriptions as Subscriptions).subscribe(
                EventChannel.VERTICALITY,
                VerticalityHandler(platform, this),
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
            // Both freeze modes show the current base capture. Without a capture, nothing is
            // frozen.
            Mode3d.FREEZE_WHITE_PAGE, Mode3d.FREEZE -> {
                val capture = store.current.project.environment().currentBaseCapture()
                if (capture != null) {
                    configurationLoader.freezeCapture(capture)
                }
            }
            else -> {}
        }
        if (fullSetup) {
            val position = Point3()
            val direction = Point3()
            val up = Point3()
            platform.fillDefaultCamera(position, direction, up)
            val callback = CommandCallback(platform, 0)
            val cameraCollision = platform.isEnabled(FlagKey.ENABLE_CAMERA_COLLISION)
            val disablePoiMobility = platform.isEnabled(FlagKey.DISABLE_POI_MOBILITY)
            val furnitureAdjustment = platform.isEnabled(FlagKey.ENABLE_FURNITURE_ADJUSTMENT)
            val selectionGrid = platform.isEnabled(FlagKey.ENABLE_SELECTION_GRID)
            val sceneScale = platform.isEnabled(FlagKey.ENABLE_SCENE_SCALE)
            val magnetism = platform.isEnabled(FlagKey.ENABLE_MAGNETISM)
            val alignmentFromBehind = platform.isEnabled(FlagKey.ENABLE_ALIGNMENT_FROM_BEHIND)
            val demoRotationDelay = platform.number(NumberKey.DEMO_ROTATION_DELAY).toFloat()
            val androidPlatform = platform as AndroidPlatform
            val map = LinkedHashMap<Int, CameraAnimator.AnimationCamMode>()
            map.put(R.integer.inn_configurator_camera_animation_mode_none, CameraAnimator.AnimationCamMode.NONE)
            map.put(
                R.integer.inn_configurator_camera_animation_mode_moderate,
                CameraAnimator.AnimationCamMode.MODERATE,
            )
            val fullMode = CameraAnimator.AnimationCamMode.FULL
            map.put(R.integer.inn_configurator_camera_animation_mode_full, fullMode)
            val context = androidPlatform.context
            // When the animation-mode resource matches none of the three mapped ids, FULL is used.
            val animationMode = DateAndUrlUtils.mapIntegerResource(
                context,
                R.integer.inn_configurator_camera_animation_mode_value,
                map,
                fullMode,
            ) as CameraAnimator.AnimationCamMode
            val renderProfile = androidPlatform.renderProfile()
            val cameraFOV = ModelConfiguration.cameraFOV
            val dimensionMode = EnumResources.reader.read(context, R.integer.inn_dimension_mode).value!!
                as DimensionDisplayMode
            // Resolved through the compiler's mapping of the dimension mode.
            val dimensionStyle = when (SubscriptionMappings.dimensionDisplayMode[dimensionMode.ordinal]) {
                1 -> DimensionStyle.DEFAULT
                2 -> DimensionStyle.CITY_SCREENSHOT
                3 -> DimensionStyle.PRETTY_LINE_CONFIG
                else -> throw NoWhenBranchMatchedException()
            }
            val rotationTime = platform.number(NumberKey.DEMO_ROTATION_TIME_1_TURN).toFloat()
            val collisionCommand = ToggleCommand(11)
            collisionCommand.enable(cameraCollision)
            collisionCommand.send()
            val poiMobilityCommand = ToggleCommand(1)
            // This toggle is sent the value of the "disable" flag, so enabling the flag turns the
            // command on.
            poiMobilityCommand.enabled = disablePoiMobility
            poiMobilityCommand.origin = null
            poiMobilityCommand.callback = callback
            poiMobilityCommand.send()
            val adjustmentCommand = ToggleCommand(3)
            adjustmentCommand.enabled = furnitureAdjustment
            adjustmentCommand.origin = null
            adjustmentCommand.callback = callback
            adjustmentCommand.send()
            val gridCommand = ToggleCommand(4)
            gridCommand.enable(selectionGrid)
            gridCommand.send()
            val scaleCommand = ToggleCommand(2)
            scaleCommand.enabled = sceneScale
            scaleCommand.origin = null
            scaleCommand.callback = callback
            scaleCommand.send()
            val magnetismCommand = ToggleCommand(6)
            magnetismCommand.enable(magnetism)
            magnetismCommand.origin = null
            magnetismCommand.callback = callback
            magnetismCommand.send()
            val alignmentCommand = ToggleCommand(0)
            alignmentCommand.enable(alignmentFromBehind)
            alignmentCommand.origin = null
            alignmentCommand.callback = callback
            alignmentCommand.send()
            val demoRotationCommand = DemoRotationCommand()
            demoRotationCommand.delay = demoRotationDelay
            // Rotation times of 1 second or less, including NaN, fall back to 3 seconds. For
            // example, 0.5 gives 3.0, and 4.0 stays 4.0.
            demoRotationCommand.duration = if (!(rotationTime > 1.0f)) 3.0f else rotationTime
            demoRotationCommand.origin = null
            demoRotationCommand.callback = callback
            demoRotationCommand.send()
            val animationCommand = CameraAnimationCommand()
            animationCommand.mode = animationMode
            animationCommand.origin = null
            animationCommand.callback = callback
            animationCommand.send()
            val profileCommand = ValueCommand(4)
            profileCommand.value = renderProfile
            profileCommand.send()
            val cameraCommand = CameraPositionCommand(1)
            cameraCommand.direction = direction
            cameraCommand.position = position
            cameraCommand.up = up
            cameraCommand.origin = null
            cameraCommand.callback = callback
            cameraCommand.send()
            EngineCamera.setFieldOfView(cameraFOV)
            val dimensionCommand = ValueCommand(2, 0)
            dimensionCommand.value = dimensionStyle
            dimensionCommand.send()
            val mainScale = platform.number(NumberKey.CONFIGURATOR_SELECTION_MAIN_EFFECT_SCALE).toFloat()
            val mainScaleCommand = SelectionScaleCommand()
            mainScaleCommand.name = "CmdSelectionScale"
            mainScaleCommand.scale = mainScale
            mainScaleCommand.group = SelectionGroup.SELECTION_GROUP_1
            mainScaleCommand.send()
            val secondaryScale = platform.number(NumberKey.CONFIGURATOR_SELECTION_SECONDARY_EFFECT_SCALE).toFloat()
            val secondaryScaleCommand = SelectionScaleCommand()
            secondaryScaleCommand.name = "CmdSelectionScale"
            secondaryScaleCommand.scale = secondaryScale
            secondaryScaleCommand.group = SelectionGroup.SELECTION_GROUP_2
            secondaryScaleCommand.send()
            val floorHeight = platform.number(NumberKey.CAMERA_FLOOR_HEIGHT).toFloat()
            val floorCommand = FloatSettingCommand(0)
            floorCommand.value = floorHeight
            floorCommand.send()
            EngineColors.setPoiColors(
                PoiType.ADD,
                platform.color(ColorKey.POIC_ADD_BACK),
                platform.color(ColorKey.POIC_ADD_FRONT),
            )
            EngineColors.setPoiColors(
                PoiType.ADD_MODULAR,
                platform.color(ColorKey.POIC_MODULAR_ADD_BACK),
                platform.color(ColorKey.POIC_MODULAR_ADD_FRONT),
            )
            EngineColors.setPoiColors(
                PoiType.SHADE,
                platform.color(ColorKey.POIC_SHADE_BACK),
                platform.color(ColorKey.POIC_SHADE_FRONT),
            )
            EngineColors.setPoiColors(
                PoiType.ACCESSORY_CONFIG,
                platform.color(ColorKey.POIC_CONFIG_BACK),
                platform.color(ColorKey.POIC_CONFIG_FRONT),
            )
            EngineColors.setPoiColors(
                PoiType.SELECTED,
                platform.color(ColorKey.POIC_SELECT_BACK),
                platform.color(ColorKey.POIC_SELECT_FRONT),
            )
            EngineColors.setPoiColors(
                PoiType.SELECTED_MODULAR,
                platform.color(ColorKey.POIC_MODULAR_SELECT_BACK),
                platform.color(ColorKey.POIC_MODULAR_SELECT_FRONT),
            )
            val autoApplies = toolbox.autoApplyMode.autoApplies(false)
            val autoApplyCommand = ToggleCommand(10)
            autoApplyCommand.enabled = autoApplies
            autoApplyCommand.send()
            if (ModelConfiguration.isScreenshotGenerator) {
                val background = if (ModelConfiguration.isScreenshotGeneratorTransparent) {
                    ColorPresets.transparent
                } else {
                    ColorPresets.opaque
                }
                val clearCommand = ClearColorCommand(0)
                clearCommand.backgroundColor.set(background.r, background.g, background.b, background.a)
                (clearCommand.clearColor as RgbaColor).set(background.r, background.g, background.b, background.a)
                clearCommand.send()
                val screenshotModeCommand = ToggleCommand(12, 0)
                screenshotModeCommand.enabled = true
                screenshotModeCommand.send()
            }
            val pointCloudColor = platform.color(ColorKey.POINT_CLOUD)
            // One unit at 4 is converted to pixels and truncated to an int. Point size therefore
            // changes with screen density.
            val pointSize = DisplayUnits.toPixels(context, 1, 4).toInt()
            val color = RgbaColor(pointCloudColor.r, pointCloudColor.g, pointCloudColor.b, pointCloudColor.a)
            val pointCloudCommand = PointCloudCommand(0)
            pointCloudCommand.color = color
            pointCloudCommand.pointSize = pointSize
            pointCloudCommand.send()
            (subscriptions as Subscriptions).subscribe(EventChannel.EXCEPTIONS, ExceptionHandler(platform))
            val mainDispatcher = (AppCore.platform() as AndroidPlatform).mainDispatcher
            (coroutineSubscriptions as CoroutineSubscriptions).launch(
                EventChannel.CLICK,
                mainDispatcher,
                ClickCollector(this, null),
            )
            (subscriptions as Subscriptions).subscribe(EventChannel.SELECTION, SelectionHandler(platform, this))
            (subscriptions as Subscriptions).subscribe(
                EventChannel.ACCESSORY_SELECTION,
                AccessorySelectionHandler(platform, this),
            )
            (subscriptions as Subscriptions).subscribe(EventChannel.VIEW_FINDER, ViewFinderHandler(platform, this))
            (subscriptions as Subscriptions).subscribe(EventChannel.SCREENSHOT_RESULT, ScreenshotResultHandler(this))
            (subscriptions as Subscriptions).subscribe(EventChannel.SCREENSHOT_STATE, ScreenshotStateHandler(this))
            (subscriptions as Subscriptions).subscribe(
                EventChannel.TRANSFORMATIONS,
                TransformationsHandler(platform, this),
            )
            (AppCore.platform() as AndroidPlatform).mainDispatcher
            (coroutineSubscriptions as CoroutineSubscriptions).launch(
                EventChannel.POIC,
                mainDispatcher,
                PoicCollector(platform, this, null),
            )
            (subscriptions as Subscriptions).subscribe(EventChannel.POII, PoiiHandler(platform, this))
            (subscriptions as Subscriptions).subscribe(EventChannel.POIC_STATUS, PoicStatusHandler(platform, this))
            (subscriptions as Subscriptions).subscribe(EventChannel.POII_STATUS, PoiiStatusHandler(platform, this))
        }
        // Renderer settings are applied on every setup, not only full ones, so user settings
        // survive a mode change.
        applyRendererSettings()
        val capture = captureController
        capture.dispatch(CaptureStartAction(capture))
        (subscriptions as Subscriptions).subscribe(EventChannel.LOADING_FINISHED_FOR_3D, LoadingFinishedHandler(this))
        for (listener in listeners.loadListeners) {
            listener.onLoaded()
        }
    }

    /**
     * Shows a user error that is not reported, then drops the project. A user capture environment
     * is cleared, and the mode falls back to AR or the viewer.
     */
    fun onProjectDeleted(cause: Throwable) {
        val platform = AppCore.platform()
        val error = IllegalStateException("Project was deleted !", cause)
        val report = AppError.userError(error).report
        report.reportable = false
        report.message = Model.instance().text(Strings.ERROR_PROJECT_DELETED)
        platform.showError(report)
        val store = projectStateStore
        store.removeProject(store.current.project.id())
        val current = store.current
        if (current.project.environment().type() == EnvironmentType.USER_CAPTURE) {
            current.project.environment().setType(EnvironmentType.NONE)
            go3DMode(if (ModelConfiguration.isARAvailable) Mode3d.AR else Mode3d.VIEWER)
        }
    }

    // The branches follow the ordinals of CartAction.
    override fun handleInput(input: CartAction) {
        val registry = listeners
        val dialogs = dialogs
        val capture = captureController
        val store = projectStateStore
        val toolbox = toolboxController
        when (input.ordinal) {
            0 -> {
                toolbox.focusView(ToolboxView.CATALOG)
                return
            }
            2 -> {
                toolbox.compactMode = !toolbox.compactMode
                if (toolbox.panel.isEnabled) {
                    toolbox.refresh()
                }
                return
            }
            3 -> {
                val configuration = store.current.currentConfiguration()
                if (configuration != null) {
                    val id = configuration.furniture().id()
                    if (Bookmarks.get().isBookmarked(id)) {
                        val subs = subscriptions as Subscriptions
                        val core = AppCore.instance()!!
                        subs.add("bookmarks_change", core.bookmarkService.remove(listOf(id)).subscribe())
                    } else {
                        val subs = subscriptions as Subscriptions
                        val core = AppCore.instance()!!
                        subs.add("bookmarks_change", core.bookmarkService.add(listOf(id)).subscribe())
                    }
                }
                return
            }
            4 -> {
                if (UserSession.current().hasCart()) {
                    toolbox.focusView(ToolboxView.RECAP_CART)
                } else {
                    toolbox.showView(ToolboxView.NO_TOOLBOX)
                }
                return
            }
            6 -> {
                toolbox.dispatch(OpenPreviousAction(toolbox))
                return
            }
            7 -> {
                toolbox.dispatch(OpenNextAction(toolbox))
                return
            }
            8 -> {
                toolbox.focusView(ToolboxView.DATASHEET)
                return
            }
            9 -> {
                if (ModelConfiguration.isDirectSendWithoutRecapEnabled) {
                    val source = CartAction.DIRECT_SEND_BUTTON_MAIN
                    val stateToSend = store.current
                    for (listener in registry.directSendListeners) {
                        val fragment = listener as VisualizationMainFragment
                        val panel = fragment.panelFor(source)
                        val host = (fragment.panelFor(source) as DirectSendPanel).host()
                        if (!(host as PanelState).isAttached) {
                            (host as PanelTransaction).attach(
                                R.id.visualization_toolbox_right_container,
                                fragment.toolboxFragment,
                            )
                        }
                        (panel as DirectSendPanel).send(stateToSend)
                    }
                    // The input is sent again through handleInput after the direct-send panels
                    // have sent the state.
                    handleInput(source)
                }
                return
            }
            12 -> {
                // Opening the mask editor needs a base capture with a photo to display. A capture
                // without a photo is shown as a bug, not as a user error.
                val baseCapture = store.current.project.environment().currentBaseCapture()
                if (baseCapture != null) {
                    val photo = baseCapture.photoToDisplay()
                    if (photo != null) {
                        go3DMode(Mode3d.MASK_EDITOR)
                        val maskAsString = baseCapture.mask().maskAsString
                        val command = MaskEditorCommand(0)
                        when (command.kind) {
                            0 -> command.photo = photo
                            else -> command.photo = photo
                        }
                        command.mask = maskAsString
                        command.origin = null
                        command.callback = null
                        command.send()
                    } else {
                        val platform = AppCore.platform()
                        val error = NullPointerException("Capture photo is null")
                        platform.showError(AppError.bug(error).report)
                    }
                }
                return
            }
            13 -> {
                val command: EngineCommand = ActionCommand(6)
                command.origin = null
                command.callback = null
                command.send()
                return
            }
            15 -> {
                val command: EngineCommand = ActionCommand(8)
                command.origin = null
                command.callback = null
                command.send()
                return
            }
            16 -> {
                val command: EngineCommand = ActionCommand(9)
                command.origin = null
                command.callback = null
                command.send()
                return
            }
            14 -> {
                capture.dispatch(CaptureResetAction)
                return
            }
            17 -> {
                // The current configuration is copied and its state cleared before it is added, so
                // the duplicate does not share state with the original.
                val configuration = store.current.currentConfiguration()?.copy()
                if (configuration != null) {
                    configuration.clearState()
                    addConfigurations(listOf(configuration))
                }
                return
            }
            18, 19 -> {
                // Both empty-click inputs share this branch. Only the user one sets byUser.
                val byUser = input == CartAction.EMPTY_CLICK_BY_USER
                toolbox.dispatch(EmptyClickAction(toolbox, byUser))
                return
            }
            22, 21, 23, 24, 25 -> {
                val steps = capture.steps
                steps.dispatch(CaptureInputAction(input, steps))
                return
            }
            26, 27, 28 -> {
                val lineEditor = capture.lineEditor
                when (input) {
                    CartAction.LINE_EDITOR_BEGIN -> lineEditor.dispatch(LineEditorBeginAction)
                    CartAction.LINE_EDITOR_CLEAR -> {
                        val command: EngineCommand = ActionCommand(10)
                        command.origin = null
                        command.callback = null
                        command.send()
                    }
                    CartAction.LINE_EDITOR_VALIDATE_RESULT -> {
                        val command: EngineCommand = ActionCommand(11)
                        command.origin = null
                        command.callback = null
                        command.send()
                    }
                    else -> {}
                }
                return
            }
            32 -> {
                if (ModelConfiguration.isConfiguratorNavigationEnabled) {
                    val configuration = store.current.currentConfiguration()
                    if (configuration != null) {
                        val subs = subscriptions as Subscriptions
                        val furniture = configuration.furniture()
                        val callback = SimpleCallback(1)
                        subs.subscribe(
                            SubscriptionKey.NEXT_PREVIOUS_CONFIGURATION,
                            NextConfigurationHandler(subs, furniture, callback),
                        )
                    }
                }
            }
            33 -> screenshotController.requestScreenshot(CaptureKind.SCREENSHOT, input, null, null)
            34 -> {
                if (ModelConfiguration.isConfiguratorNavigationEnabled) {
                    val configuration = store.current.currentConfiguration()
                    if (configuration != null) {
                        val subs = subscriptions as Subscriptions
                        val furniture = configuration.furniture()
                        val callback = SimpleCallback(2)
                        subs.subscribe(
                            SubscriptionKey.NEXT_PREVIOUS_CONFIGURATION,
                            PreviousConfigurationHandler(subs, furniture, callback),
                        )
                    }
                }
            }
            38, 39 -> {
                if (UserSession.current().isLoggedIn() && store.current.project.isSavedForUser) {
                    val repository = AppCore.projectRepository()
                    val toSave = store.current.project
                    val closeAfterSave = input == CartAction.PROJECT_SAVE_AND_CLOSE
                    val callback = ProjectSaveCallback(this)
                    val service = repository as ProjectService
                    // Saving runs only for a logged-in user, a project saved for that user, and a
                    // project already marked saved. Otherwise the save input does nothing apart
                    // from the listener notification.
                    if (toSave.isSaved) {
                        val project = Project()
                        (service.subscriptions as Subscriptions).subscribe(
                            ProjectChannel.SAVE_PROJECT,
                            SaveProjectHandler(toSave, callback, project, service, closeAfterSave),
                        )
                    }
                }
            }
            40 -> ExitActions.exit(this, true, false, 2, null)
            41 -> {
                toolbox.focusView(ToolboxView.RECAP)
                return
            }
            43 -> {
                if (ModelConfiguration.isConfiguratorPriceDetailsPopupEnabled) {
                    dialogs.prepare(DialogType.PRICE_DETAILS, null)
                    dialogs.show(DialogType.PRICE_DETAILS)
                } else {
                    // When the popup is disabled, the input is redirected to the top-label input,
                    // and then this one is also passed to the listeners.
                    handleInput(CartAction.PROJECT_TOP_LABEL)
                }
            }
            42 -> {
                toolbox.dispatch(ToggleDetailsAction(toolbox))
                return
            }
            44 -> {
                toolbox.dispatch(ToggleOptionsAction(toolbox))
                return
            }
            45 -> {
                toolbox.updateVisibility(!toolbox.isVisible)
                return
            }
            35 -> {
                Model.instance().togglePriceDisplay(store.current.priceTarget())
                val toggled = PriceDisplayToggledAction(toolbox)
                toolbox.dispatch(ToolboxStateAction(toolbox, toggled))
                return
            }
            101 -> return
            36 -> {
                if (store.mode.useCamera() && UserSession.currentFeatures().enableUserCaptures) {
                    if (!capture.isBusy) {
                        capture.dispatch(TakePhotoAction(capture))
                    }
                } else if (UserSession.current().isLoggedIn()) {
                    if (ModelConfiguration.isProjectSimplifiedCreationEnabled) {
                        toolbox.dispatch(ToolboxStateAction(toolbox, ProjectCreationAction))
                    } else {
                        toolbox.showView(ToolboxView.RECAP)
                    }
                }
                return
            }
            // What each rating input does depends on the pending prompt. An input that does not
            // fit the pending prompt throws, while no pending prompt makes these inputs do
            // nothing.
            46, 47, 48, 49, 50, 51, 52, 53, 54, 89, 90 -> {
                when (RatingManager.pendingPrompt.value) {
                    null -> {}
                    PromptType.STORE_FEEDBACK -> when (input) {
                        CartAction.STORE_FEEDBACK_DECLINE, CartAction.STORE_FEEDBACK_FINISH -> {
                            if (input == CartAction.STORE_FEEDBACK_DECLINE) {
                                val counters = UserSession.counters()
                                val key = CounterKey.STORE_FEEDBACK_DECLINE_COUNT
                                // The decline count only ever goes up by one per decline.
                                counters.put(key, counters.count(key) + 1)
                                Analytics.tracker().track(AnalyticsEvent.STORE_FEEDBACK_DECLINED)
                            }
                            dialogs.hide(DialogType.RATING)
                            (AppCore.presenter() as ConfiguratorPresenter).handleExit(true, true)
                        }
                        else -> throw IllegalArgumentException("Unsupported input $input")
                    }
                    PromptType.APP_RATING -> when (input) {
                        CartAction.RATING_ACTION_ACCEPT -> {
                            Analytics.tracker().track(AnalyticsEvent.RATING_GOOD)
                            dialogs.hide(DialogType.RATING)
                            // A rating that was accepted is postponed by 6 launches. A "later" or
                            // declined action is postponed by 1.
                            RatingManager.postpone(launches = 6)
                            val activity = (AppCore.platform() as AndroidPlatform).currentActivity
                            if (activity != null) {
                                StoreLinks.openStore(activity)
                            }
                        }
                        CartAction.RATING_TEST_ACCEPT -> {}
                        CartAction.RATING_TEST_DECLINE -> RatingSession.recordDecline()
                        CartAction.RATING_UNHAPPY_ACCEPT -> {
                            RatingManager.edit(RatingStateUpdate(2))
                            dialogs.hide(DialogType.RATING)
                            (AppCore.presenter() as ConfiguratorPresenter).handleExit(true, true)
                        }
                        CartAction.RATING_UNHAPPY_DECLINE, CartAction.RATING_UNHAPPY_LATER -> {
                            Analytics.tracker().track(AnalyticsEvent.RATING_BAD)
                            RatingSession.recordDecline()
                            dialogs.hide(DialogType.RATING)
                            (AppCore.presenter() as ConfiguratorPresenter).handleExit(true, true)
                        }
                        CartAction.RATING_TEST_LATER -> {
                            RatingManager.postpone(launches = 1)
                            dialogs.hide(DialogType.RATING)
                            (AppCore.presenter() as ConfiguratorPresenter).handleExit(true, true)
                        }
                        CartAction.RATING_ACTION_LATER, CartAction.RATING_ACTION_DECLINE -> {
                            Analytics.tracker().track(AnalyticsEvent.RATING_GOOD)
                            RatingManager.postpone(launches = 1)
                            dialogs.hide(DialogType.RATING)
                            (AppCore.presenter() as ConfiguratorPresenter).handleExit(true, true)
                        }
                        else -> throw IllegalArgumentException("Unsupported input $input")
                    }
                }
            }
            55 -> {
                toolbox.focusView(ToolboxView.RECAP)
                return
            }
            56 -> {
                val undone = store.current.undone.toList()
                if (undone.isNotEmpty()) {
                    val current = store.current
                    val next = current.copy()
                    current.restore(next, undone)
                    configurationLoader.load(next)
                }
                return
            }
            57 -> {
                toolbox.focusView(ToolboxView.CATALOG_REPLACE)
                return
            }
            58 -> {
                val mode = store.mode
                if (mode == Mode3d.VERTICALITY) {
                    capture.dispatch(VerticalityValidateAction)
                } else {
                    if (mode.useCamera()) {
                        notifyCameraActionListeners()
                    }
                    val command = ToggleCommand(9)
                    command.enabled = true
                    command.origin = null
                    command.callback = null
                    command.send()
                }
                return
            }
            59 -> {
                toolbox.focusView(ToolboxView.SETTINGS)
                return
            }
            60 -> {
                toolbox.focusView(ToolboxView.SCREENSHOTATOR_TOOLS)
                return
            }
            in 61..88 -> {
                val scripts = scriptController
                // Resolved through the compiler's mapping of the script inputs.
                val mapping = ScriptMappings.input
                // Mapped values 1 to 3 run, share or stop scripts in any build. Values 4 to 28 are
                // honoured only in the screenshot-generator build. Elsewhere they are ignored
                // without an error.
                when (mapping[input.ordinal]) {
                    1 -> ScriptController.runAll(true, true)
                    2 -> {
                        val file = File(ScriptFiles.resolve(ScriptController.reportName))
                        if (file.exists()) {
                            AppCore.platform().shareFile(file, true)
                        }
                    }
                    3 -> scripts.stop()
                    in 4..28 -> {
                        if (ModelConfiguration.isScreenshotGenerator) {
                            val action: ScriptAction
                            val scope: ScriptScope
                            when (mapping[input.ordinal]) {
                                4 -> {
                                    action = ScriptAction.REPORT_DIMENSION_CHECKER
                                    scope = ScriptScope.ALL_FURNITURES
                                }
                                5 -> {
                                    action = ScriptAction.REPORT_NO_CONFIGURATION
                                    scope = ScriptScope.ALL_FURNITURES
                                }
                                6 -> {
                                    action = ScriptAction.REPORT_POSSIBILITIES
                                    scope = ScriptScope.ALL_FURNITURES
                                }
                                7 -> {
                                    action = ScriptAction.REPORT_POSSIBILITIES
                                    scope = ScriptScope.ALL_FURNITURES_DETAILED
                                }
                                8 -> {
                                    action = ScriptAction.REPORT_POSSIBILITIES
                                    scope = ScriptScope.CURRENT_FURNITURE
                                }
                                9 -> {
                                    action = ScriptAction.REPORT_POSSIBILITIES
                                    scope = ScriptScope.CURRENT_FURNITURE_DETAILED
                                }
                                10 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ScriptScope.CURRENT_FURNITURE
                                }
                                11 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ScriptScope.CURRENT_LEVEL_1_ACCESSORIES
                                }
                                12 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ScriptScope.ALL_FURNITURES
                                }
                                13 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ScriptScope.ALL_LEVEL_1_ACCESSORIES
                                }
                                14 -> {
                                    action = ScriptAction.SAVE_PROJECT
                                    scope = ScriptScope.CURRENT_FURNITURE
                                }
                                15 -> {
                                    action = ScriptAction.SCREENSHOT_ACCESSORIES
                                    scope = ScriptScope.ALL_LEVEL_1_ACCESSORIES
                                }
                                16 -> {
                                    action = ScriptAction.SCREENSHOT_ACCESSORIES
                                    scope = ScriptScope.CURRENT_LEVEL_1_ACCESSORIES
                                }
                                17 -> {
                                    action = ScriptAction.SCREENSHOT_ACCESSORIES
                                    scope = ScriptScope.ALL_ACCESSORIES
                                }
                                18 -> {
                                    action = ScriptAction.SCREENSHOT_ACCESSORIES
                                    scope = ScriptScope.CURRENT_ACCESSORIES
                                }
                                19 -> {
                                    action = ScriptAction.SCREENSHOT_POSSIBILITIES
                                    scope = ScriptScope.ALL_POSSIBILITIES_COMBINATORICS
                                }
                                20 -> {
                                    action = ScriptAction.SCREENSHOT_POSSIBILITIES
                                    scope = ScriptScope.CURRENT_POSSIBILITIES_COMBINATORICS
                                }
                                21 -> {
                                    action = ScriptAction.SCREENSHOT_FURNITURES
                                    scope = ScriptScope.ALL_FURNITURES
                                }
                                22 -> {
                                    action = ScriptAction.SCREENSHOT_FURNITURES
                                    scope = ScriptScope.CURRENT_FURNITURE
                                }
                                23 -> {
                                    action = ScriptAction.SCREENSHOT_THEMES
                                    scope = ScriptScope.CURRENT_FURNITURE_THEMES
                                }
                                24 -> {
                                    action = ScriptAction.SCREENSHOT_THEMES
                                    scope = ScriptScope.ALL_FURNITURE_THEMES
                                }
                                25 -> {
                                    action = ScriptAction.EXPORT_ACCESSORIES
                                    scope = ScriptScope.ALL_ACCESSORIES
                                }
                                26 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ScriptScope.ALL_POSSIBILITIES_COMBINATORICS
                                }
                                27 -> {
                                    action = ScriptAction.EXPORT_CONFIFURATION
                                    scope = ScriptScope.CURRENT_POSSIBILITIES_COMBINATORICS
                                }
                                28 -> {
                                    action = ScriptAction.EXPORT_ACCESSORIES
                                    scope = ScriptScope.CURRENT_ACCESSORIES
                                }
                                else -> throw IllegalArgumentException("Unsupported input for scripts : $input")
                            }
                            scripts.dispatch(RunScriptAction(scripts, action, scope))
                        }
                    }
                    else -> throw IllegalArgumentException("Unknown input for scripts: $input")
                }
                return
            }
            // This toggles the camera mode. Freeze goes to AR when it is available, otherwise the
            // viewer. The viewer goes to AR only if it is available. Every other mode returns to
            // the viewer.
            92 -> {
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
            91 -> {
                if (toolbox.currentView == ToolboxView.CONFIGURATION) {
                    toolbox.showView(ToolboxView.NO_TOOLBOX)
                } else {
                    val selected = (AppCore.presenter() as ConfiguratorPresenter)
                        .projectStateStore.current.selectedConfigurations()
                    // The selection is never empty here, so the ids check below cannot fail. It
                    // guards the rule that a theme target needs at least one id.
                    if (selected.isNotEmpty()) {
                        val ids = selected.map { it.instanceId() }
                        if (ids.isEmpty()) {
                            throw IllegalArgumentException("Cannot open theme config for 0 configurations")
                        }
                        val target = ToolboxTarget(TargetType.TARGET_THEMES, ids.first(), ids, false)
                        toolbox.dispatch(OpenTargetAction(toolbox, target, false))
                    }
                }
                return
            }
            93 -> {
                if (store.mode == Mode3d.FREEZE) {
                    go3DMode(Mode3d.VERTICALITY)
                }
                return
            }
            94 -> {
                capture.dispatch(CaptureRestartAction)
                return
            }
            95 -> {
                toolbox.focusView(ToolboxView.VIDEOS)
                return
            }
            96 -> {
                toolbox.dispatch(ToolboxStateAction(toolbox, OpenHelpAction))
                return
            }
            97 -> {
                val configuration = store.current.currentConfiguration()
                if (configuration != null) {
                    val furniture = configuration.furniture()
                    if (furniture != null) {
                        val url = furniture.url()
                        if (url != null) {
                            if (!AppCore.platform().openUrl(url)) {
                                val platform = AppCore.platform()
                                val error = IllegalArgumentException("This furniture does not have a web link")
                                val report = AppError.userError(error).report
                                report.reportable = false
                                report.message = Model.instance().text(Strings.ERROR_WEB_LINK_MISSING)
                                platform.showError(report)
                            }
                        }
                    }
                }
                return
            }
            98, 99, 100, 102, 103 -> {}
            else -> {}
        }
        for (listener in registry.inputListeners) {
            listener.onInput(input)
        }
    }

    fun addAccessory(id: Long, accessory: Accessory) {
        val request = AccessoryRequest(this, id)
        request.accessory = accessory
        request.parent = null
        request.anchor = null
        request.excluded = emptyList()
        request.replace = false
        request.silent = false
        // Listeners are told about the accessory before the add action is dispatched, so they hear
        // of it even if the load later fails.
        for (listener in listeners.accessoryListeners) {
            listener.onAccessoryAdded(id, accessory)
        }
        val loader = configurationLoader
        loader.dispatch(AddAccessoryAction(loader, request, false))
    }

    /**
     * The action runs on the UI scheduler. Its subscription is tracked under the UI-thread
     * channel, so a reset clears it.
     */
    fun runOnUiThread(action: () -> Unit) {
        val subs = subscriptions as Subscriptions
        val task = ActionTask(RunnableAction(action, 8), 1)
        subs.add(
            EventChannel.UI_THREAD,
            task.observeOn((AppCore.platform() as AndroidPlatform).uiScheduler).subscribe(),
        )
    }

    fun applySaturation() {
        val platform = AppCore.platform() as AndroidPlatform
        val slateRGB = SettingsStore.getFloat(platform.context, "SATURATION_VALUE")
        val command = FloatSettingCommand(3)
        command.value = slateRGB
        command.send()
    }

    /**
     * Returns false and does nothing when the mode is already the requested one.
     */
    fun go3DMode(mode3d: Mode3d): Boolean {
        val store = projectStateStore
        if (store.mode != mode3d) {
            val loader = configurationLoader
            loader.dispatch(ChangeModeAction(loader, mode3d))
            val whitePageCamera = Mode3d.WHITEPAGE_CAMERA
            // Entering and leaving the white-page camera are compared against the old mode. That
            // is why the store changes its mode only after the listeners have been told.
            if (mode3d == whitePageCamera) {
                for (listener in listeners.cameraModeListeners) {
                    val fragment = listener as VisualizationMainFragment
                    fragment.updateState(update = WhitePageCameraEntered)
                }
            } else if (store.mode == whitePageCamera) {
                for (listener in listeners.cameraModeListeners) {
                    val fragment = listener as VisualizationMainFragment
                    fragment.updateState(update = WhitePageCameraExited)
                }
            }
            modeController.dispatch(ModeChangedAction)
            // The mode is stored last, so ChangeModeAction and the listeners still see the
            // previous mode.
            store.changeMode(mode3d)
            return true
        }
        return false
    }

    /**
     * Replaces the whole project with a non-merging reset. Unlike merged loads, this one keeps the
     * undo flag of the copy.
     */
    fun loadProjectWithTransformations(project: Project) {
        val current = projectStateStore.current
        val next = current.copy()
        next.reset(false)
        project.copyIn(next.project)
        next.loadType = LoadType.CLEAN_LOAD_PROJECT_WITH_TRANSFORMATIONS
        configurationLoader.load(next)
    }

    /**
     * Clean loads go straight to the loader. Other loads are checked against the configuration
     * limit first, then merged as a change on a copy of the current state.
     */
    fun loadState(state: ProjectState) {
        val clean = state.loadType.isClean
        val loader = configurationLoader
        if (!clean) {
            val store = projectStateStore
            val configurationCount = store.current.project.basicConfigurations().size
            val additive = state.loadType.isAdditive
            val project = state.project
            val added = if (additive) project.basicConfigurations().size else 0
            val negative = state.loadType.isNegative
            val removed = state.removed
            // For example, with 3 current configurations, an additive state bringing 2, and a
            // negative state removing 1, the total is 3 + 2 - 1 = 4. It is checked against
            // CONFIGURATION_MAX_COUNT before anything is loaded.
            val total = configurationCount + added - (if (negative) removed.size else 0)
            val platform = AppCore.platform() as AndroidPlatform
            // Going over the limit only shows the dialog. The state is then dropped, not queued.
            if (total > SettingsStore.getInt(platform.context, "CONFIGURATION_MAX_COUNT")) {
                dialogs.prepare(DialogType.MAXIMUM_CONFIG_REACHED, null)
                dialogs.show(DialogType.MAXIMUM_CONFIG_REACHED)
            } else {
                val current = store.current
                // This check cannot fail here, because only non-clean states reach this branch. It
                // guards the rule that clean states must never be merged.
                if (state.loadType.isClean) {
                    throw IllegalArgumentException("Do not use startLoadFrom with a clean load state !")
                }
                val next = current.copy()
                // This reset is called with true, like the one in addConfigurations, and unlike
                // the false used for full project loads.
                next.reset(true)
                val toAdd = ArrayList<Configuration>()
                val toRemove = ArrayList<Configuration>()
                if (state.loadType.isAdditive) {
                    val allConfigurations = project.allConfigurations()
                    toAdd.addAll(allConfigurations)
                    current.project.prepareConfigurationsToAdd(toAdd)
                }
                if (state.loadType.isNegative) {
                    for (configuration in removed) {
                        // Every configuration to remove must exist in the current project by
                        // instance id. Otherwise the whole load fails before the loader is called.
                        if (current.configuration(configuration.instanceId()) == null) {
                            throw IllegalStateException("The configuration to remove is not in the current project")
                        }
                        // Copies are queued for removal, so the removal list does not share
                        // objects with the incoming state.
                        toRemove.add(configuration.copy())
                    }
                }
                val nextProject = next.project
                nextProject.addConfigurations(toAdd)
                next.removed.addAll(toRemove)
                // The environment always comes from the incoming project, even when the load only
                // removes configurations.
                project.environment().copyIn(nextProject.environment())
                // A merged load is never recorded for undo.
                next.isUndoable = false
                next.loadType = state.loadType
                loader.load(next)
            }
        } else {
            loader.load(state)
        }
    }

    /**
     * Resets every controller and the state store to their starting values and drops all
     * subscriptions, so the presenter can be started again from scratch. Each view reference is
     * set to null so that no controller keeps a screen that has gone away.
     */
    fun reset2() {
        // Disposal comes first, before any controller state is cleared.
        disposer.H()
        val capture = captureController
        val steps = capture.steps
        // The capture steps are cancelled before their view is cleared, so a running step cannot
        // report to a detached view.
        steps.cancel()
        steps.view = null
        capture.lineEditor.view = null
        capture.view = null
        // Called with null rather than a listener.
        listeners.remove(null)
        val dialogs = dialogs
        dialogs.queue.clear()
        dialogs.shown.clear()
        dialogs.canShow = true
        dialogs.isShowing = false
        dialogs.view = null
        val loader = configurationLoader
        loader.cancelLoading()
        loader.loadStatus = LoadStatus.NOT_LOADED
        loader.presence = Presence.ABSENT
        loader.progress = 0
        loader.view = null
        val modeController = modeController
        modeController.view = null
        modeController.dispatch(ModeResetAction)
        val overlay = overlayController
        overlay.view = null
        overlay.handler.view = null
        screenshotController.view = null
        scriptController.view = null
        val toolbox = toolboxController
        val executor = toolbox.executor
        // The executor is shut down and set to null, so a later start has to create a new one.
        // Running this reset twice is harmless, because the null check skips the second shutdown.
        if (executor != null) {
            executor.shutdown()
            toolbox.executor = null
        }
        toolbox.dispatch(ClearToolboxAction)
        toolbox.pendingAction = null
        toolbox.view = null
        // The mode controller is cleared and reset a second time, after the toolbox has been
        // cleared.
        modeController.view = null
        modeController.dispatch(ModeResetAction)
        val store = projectStateStore
        store.current.reset(false)
        store.next.reset(false)
        store.processingStatus = ProcessingStatus.IDLE
        store.panelVisibility = PanelVisibility.HIDDEN
        store.trackingState = TrackingState.SEARCHING
        // Tracking restarts at a count of one while searching, not at zero.
        store.trackingCount = 1
        store.selection.clear()
        store.highlighted.clear()
        store.focused = null
        store.isDirty = false
        store.history.reset()
        store.poics.clear()
        store.poiis.clear()
        store.transformations.clear()
        store.hidden.clear()
        store.visible.clear()
        // A scale of zero marks that no scene scale is known yet.
        store.scale = 0.0f
        (subscriptions as Subscriptions).clear()
        (coroutineSubscriptions as CoroutineSubscriptions).clear()
    }

    fun applyRendererSettings() {
        EngineProvider.engine as GdxEngine
        // Without a graphics context nothing is sent. Callers may run this early, and it simply
        // does nothing until the engine is up.
        if (Gdx.graphics != null) {
            applyContrast()
            applyLuminosity()
            applySaturation()
            val qualityPlatform = AppCore.platform() as AndroidPlatform
            val qualityIndex = SettingsStore.getInt(qualityPlatform.context, "RENDERER_QUALITY")
            // A stored index past the end of the enum falls back to HIGH. For example, index 7
            // with 3 qualities gives HIGH.
            val quality = if (RenderQuality.values().size <= qualityIndex) {
                RenderQuality.HIGH
            } else {
                RenderQuality.values()[qualityIndex]
            }
            val qualityCommand = ValueCommand(5, 0)
            qualityCommand.origin = null
            qualityCommand.callback = null
            qualityCommand.value = quality
            qualityCommand.send()
            val sensibilityPlatform = AppCore.platform() as AndroidPlatform
            val sensibilityIndex = SettingsStore.getInt(sensibilityPlatform.context, "RENDERER_CAMERA_SENSIBILITY")
            // Out-of-range sensibility indexes fall back to MEDIUM.
            val sensibility = if (TrackballManipulator.Sensibility.values().size <= sensibilityIndex) {
                TrackballManipulator.Sensibility.MEDIUM
            } else {
                TrackballManipulator.Sensibility.values()[sensibilityIndex]
            }
            val sensibilityCommand = SensibilityCommand()
            sensibilityCommand.sensibility = sensibility
            sensibilityCommand.origin = null
            sensibilityCommand.callback = null
            sensibilityCommand.send()
            val multimeubleCallback = SimpleCallback(0)
            val enableMultimeuble = UserSession.currentFeatures().enableMultimeuble
            val multimeubleCommand = ToggleCommand(7)
            multimeubleCommand.enabled = enableMultimeuble
            multimeubleCommand.origin = null
            multimeubleCommand.callback = multimeubleCallback
            multimeubleCommand.send()
            val poiHidingCallback = SimpleCallback(1)
            val enablePoiHiding = UserSession.current().features().enablePoiHiding
            val poiHidingCommand = ToggleCommand(5, 0)
            poiHidingCommand.enabled = enablePoiHiding
            poiHidingCommand.origin = null
            poiHidingCommand.callback = poiHidingCallback
            poiHidingCommand.send()
            val lightPlatform = AppCore.platform() as AndroidPlatform
            val context = lightPlatform.context
            val value = TypedValue()
            // Each light component is read as a resource fraction. Passing true resolves resource
            // references.
            context.resources.getValue(R.fraction.inn_light_direction_1, value, true)
            val sun = value.float
            val value1 = TypedValue()
            context.resources.getValue(R.fraction.inn_light_direction_2, value1, true)
            val sun2 = value1.float
            val value2 = TypedValue()
            context.resources.getValue(R.fraction.inn_light_direction_3, value2, true)
            val sun3 = value2.float
            val lightDirection = LightDirection(sun, sun2, sun3)
            val lightCommand = ValueCommand(3)
            lightCommand.value = lightDirection
            lightCommand.send()
            val store = projectStateStore
            val slateColor = store.backgroundColor()
            val backgroundCommand = ValueCommand(1, 0)
            backgroundCommand.value = slateColor
            backgroundCommand.send()
            EngineColors.setSelectionColor(
                SelectionGroup.SELECTION_GROUP_1,
                AppCore.platform().color(ColorKey.SELECTION_MAIN),
            )
            EngineColors.setSelectionColor(
                SelectionGroup.SELECTION_GROUP_2,
                AppCore.platform().color(ColorKey.SELECTION_SECONDARY),
            )
            notifyRenderListeners()
            if (ModelConfiguration.isScreenshotGenerator) {
                store.prepareScreenshotGenerator()
                var height = AppCore.platform().number(NumberKey.SCREENSHOTATOR_SIZE_HEIGHT).toInt()
                var width = AppCore.platform().number(NumberKey.SCREENSHOTATOR_SIZE_WIDTH).toInt()
                // A size of zero or less on either side falls back to the main screen size for
                // both, so the ratio stays consistent.
                if (height <= 0 || width <= 0) {
                    val mainScreenSize = com.bumptech.glide.c_2.j()
                    height = mainScreenSize.height().toInt()
                    width = mainScreenSize.width().toInt()
                }
                val sizeCommand = ScreenshotSizeCommand()
                sizeCommand.name = "CmdScreenshotSize"
                sizeCommand.width = width
                sizeCommand.height = height
                sizeCommand.send()
                EngineCamera.setFieldOfView(AppCore.platform().number(NumberKey.SCREENSHOTATOR_FOV_FACTOR).toInt())
            }
        }
    }
}
