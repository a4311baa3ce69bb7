/*
 * Hosts the libGDX 3D view of the visualization screen and, in camera modes, runs an ARCore
 * session beside it. onCreate builds the ArSceneController from the current mode and display
 * flags, and starts a session when the mode uses the camera; onCreateView then creates the GL
 * surface. The lifecycle drives the session: onResume resumes it and registers sensor listeners,
 * onStart and onStop install and dispose tracking actions held in cameraState, onPause pauses it,
 * and onDestroy closes it. arManager is the shared state: when it is null the session steps do
 * nothing. Mode changes go through showDialog, which enqueues a command and rebuilds the parent
 * screen's buttons.
 */
package app.visualization

import app.toolbox.RemoveLocationOp
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.context.AppContext
import app.core.ConfigFlag
import navigation.NavigationScreen
import augmented.reality.ArCoreManager
import callbacks.ArLifecycleListener
import callbacks.ArSessionListener
import callbacks.ArViewListener
import app.export.CameraState
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import app.command.PointCloudCommand
import app.ui5.AndroidViewUtils
import app.configurator5.LoadingReason
import app.core2.GameApp
import app.message.ErrorMapper
import app.commands.ErrorHandler
import app.decode.DecodeSource
import app.scenes.IdleScreen
import imaging.Watermark
import app.util3.modeToResourceId
import app.ui.DrawerNavigator
import app.ui.TitledView
import app.screenprefs.ScreenPreferences
import app.configurator4.ConfiguratorPresenter
import app.scenes.LockedScreen
import app.ar.scene.ArSceneController
import ui.ScreenAction
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import app.sensors.SensorHub
import app.sensors.SensorHost
import app.settings.AppPreferences
import app.scene3.ViewFinderMode
import java.util.Locale

class ArFragment :
    AndroidFragmentApplication(),
    DrawerNavigator,
    ArLifecycleListener,
    ArSessionListener,
    ArViewListener {
    /**
     * Set in onAttach from the context and cleared in onDetach; the error paths cast it with !!,
     * so they assume the fragment is attached.
     */
    private var host: TitledView? = null
    /**
     * Created in onCreate; startArSession and showArCore dereference it with !!, so they must run
     * after onCreate.
     */
    private var controller: ArSceneController? = null
    /**
     * Non-null while a session exists: set by startArSession (null when ARCore is unavailable or
     * setup fails) and cleared by stopSession.
     */
    private var arManager: ArCoreManager? = null
    private var loadingView: View? = null
    private var loadingText: TalrerelTextView? = null

    /** The camera-loading hint over the 3D view (its container and text), faded out once the session is ready. */
    val hintContainer: View? get() = loadingView
    val hintText: TalrerelTextView? get() = loadingText
    /**
     * Read once in onCreate from the cached preference; when false, startArSession creates no
     * manager.
     */
    private var arAvailable = false
    /**
     * True from the end of onStart until the start of onStop.
     */
    private var started = false
    /**
     * Guards onPause so the session is paused only after a matching onResume.
     */
    private var resumed = false
    /**
     * Holds the tracking actions keyed by TrackingState2: startArTracking replaces them,
     * stopArTracking and onStop dispose them.
     */
    private val cameraState = CameraState()
    /** The 3D mode the view shows (its scene, and for a camera mode the AR session). */
    @JvmField
    var currentMode: Mode3d = Mode3d.VIEWER

    /**
     * Given to the controller wrapped in a ScreenAction with 0 at the end of onCreate.
     */
    private val cameraCallback = EnableStateAction

    /**
     * The result action of each mode-switch command built in showDialog.
     */
    private val frameCallback = HideToolboxAction

    /**
     * The mode changed within one scene (the white page's camera and editor, a photo and its eraser):
     * the scene is made again for the new mode (its editor starts anew), as a switch does.
     */
    @JvmField
    val onModeUnchanged: () -> Unit = { switchMode(modeToResourceId(currentMode)) }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both casts sit in the try, so an activity that is not a TitledView or not a BaseActivity
        // ends in the rethrown ClassCastException naming its class; onDetach undoes both listener
        // registrations.
        try {
            val currentHost = context as TitledView
            host = currentHost
            (currentHost as BaseActivity).addListener(this)
        } catch (e: ClassCastException) {
            throw ClassCastException(requireActivity().localClassName + " must implement BaseActivityInterface")
        }
        (AppContext.presenter<ConfiguratorPresenter>()).addListener(this)
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arAvailable and currentMode must be read before the controller is built, and the
        // controller must exist before startArSession, which links it to the manager.
        arAvailable = AppPreferences.cachedBoolean(context!!, "IS_AR_CORE_AVAILABLE")
        currentMode = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.mode

        // A watermark file is copied from assets only when display_watermark is true; otherwise
        // watermarkName stays null and the controller gets none.
        val watermarkImagePath =
            if (resources.getBoolean(R.bool.display_watermark)) {
                AndroidViewUtils.copyAssetToFile(context!!, "watermark.png")
            } else {
                null
            }

        val watermarkName: Watermark? =
            watermarkImagePath?.let { watermarkFile ->
                val watermarkPath = watermarkFile.absolutePath
                // The height is the watermark dimension minus 5 pixels: a 40 px dimension gives a
                // 35 px watermark.
                val height = resources.getDimensionPixelOffset(R.dimen.visualization_watermark_height) - 5
                Watermark(height, 0, watermarkPath)
            }

        // Create a View finder.
        val representation =
            if (AppPreferences.cachedBoolean(context!!, "IS_AR_CORE_AVAILABLE")) {
                // With ARCore available the view finder is always the moving pointer.
                ViewFinderMode.VIEW_FINDER_MOVING_POINTER
            } else {
                // Without ARCore the string resource chooses: "square" in any letter case gives
                // the square finder, any other value the clock.
                val preference = getString(R.string.view_finder_representation).uppercase(Locale.ENGLISH)
                if (preference == "SQUARE") ViewFinderMode.VIEW_FINDER_SQUARE else ViewFinderMode.VIEW_FINDER_CLOCK
            }

        // Init settings.
        val scene = modeToResourceId(currentMode)
        // Locked and idle scenes start from flags 0, every other scene from 1; screenshot
        // generation ORs in 0x20 and the metrics display ORs in 2, so a camera scene with metrics
        // gives 1 or 2 = 3.
        val usesBaseScene: Boolean = scene == LockedScreen.screenId || scene == IdleScreen.screenId
        var configFlags = if (usesBaseScene) 0 else 1

        if (ModelConfiguration.isScreenshotGenerator) {
            configFlags = configFlags or 0x20
        }

        if (ModelConfiguration.isMetricsDisplayEnabled) {
            configFlags = configFlags or 2
        }

        controller =
            ArSceneController(
                scene,
                configFlags,
                watermarkName,
                DecodeSource(representation),
                AppContext.navigator().getFlagPreference(ConfigFlag.IS_A_SMARTPHONE),
            )

        // pendingRefresh follows the floor layout generation resource.
        controller!!.pendingRefresh = resources.getBoolean(R.bool.enable_configurator_floor_layout_generation)

        // Only camera modes start a session here; any other mode leaves arManager null.
        if (currentMode.useCamera()) {
            startArSession()
        }

        controller!!.addListener(ScreenAction(cameraCallback, 0))
    }

    /**
     * @return Whether the initialization failed.
     */
    fun startArSession(): Boolean =
        try {
            // Returns false both after a full setup and when arAvailable is false (no manager,
            // arManager null); only a thrown exception returns true.
            val manager = if (arAvailable) ArCoreManager() else null
            arManager = manager
            if (manager != null) {
                AppPreferences.cachedInt(context!!, "CAMERA_QUALITY")
                manager.activity = activity
                val controller = controller
                // The manager and controller are linked both ways: the controller gets tracking
                // callbacks from the manager and uses it as its camera config, and the
                // controller's session state machine, when present, takes it as engine.
                manager.arTrackingState = controller
                controller!!.cameraConfig = manager
                val internalSession = controller.session
                internalSession?.stateMachine?.setEngine(manager)
                // A new session on the manager's activity finds horizontal and vertical planes;
                // the anchor state is reset so the next frame counts as the first.
                val session = Session(manager.activity)
                val config = Config(session)
                config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL_AND_VERTICAL
                session.configure(config)
                manager.session = session
                manager.anchorId = null
                manager.firstFrame = true
                manager.anchorList.clear()
            }
            false
        } catch (e: Exception) {
            // Report error.
            val errorMessageRes =
                if (e is UnavailableDeviceNotCompatibleException) R.string.arcore_unsupported else R.string.error_no_camera
            (host!! as BaseActivity).onError(
                ErrorMapper.map(e).message.apply {
                    message = getString(errorMessageRes)
                },
            )
            // arManager is cleared so later lifecycle steps skip this session, and both loading
            // overlays are removed from the toolbox.
            arManager = null

            val configurator = AppContext.presenter<ConfiguratorPresenter>()
            configurator.toolboxController.dispatch(RemoveLocationOp(LoadingReason.LOADING))
            configurator.toolboxController.dispatch(RemoveLocationOp(LoadingReason.LOADING_WITH_AR_HELP))
            true
        }

    /**
     * The mode switch's names (VisualizationRunnable) for [startArSession] and [resumeArSession]; the
     * screen follows the new session's tracking as from the view's start.
     */
    fun startSession() {
        // Tracking starts only if startArSession left a manager; its failure result is not checked
        // here.
        startArSession()
        startArTracking()
    }

    fun resumeSession() = resumeArSession()

    /** Whether an AR session runs: one started in a camera mode, until that mode is left ([stopSession]). */
    fun isSessionRunning(): Boolean = arManager != null

    /**
     * A camera mode is left: the AR session is paused as when the view pauses, its frames no longer
     * read, and dropped; the next camera mode starts a new one.
     */
    fun stopSession() {
        // Does nothing when no session runs; arManager is cleared first, so isSessionRunning reads
        // false at once.
        val manager = arManager ?: return
        arManager = null
        // Pausing, stopping and releasing the planes match onPause; close then frees the session,
        // so it cannot be resumed.
        manager.isPaused = true
        manager.session.pause()
        manager.setRunning(false)
        manager.planeRegistry.release()
        manager.session.close()
    }

    fun resumeArSession() {
        val manager = arManager
        if (manager != null) {
            try {
                // A camera that cannot be opened is reported as an error, and the failure ends the
                // resume.
                manager.session.resume()
                // firstFrame is cleared only after a successful resume; onPause sets it back to
                // true.
                manager.firstFrame = false
            } catch (e: CameraNotAvailableException) {
                e.printStackTrace()
                (host!! as BaseActivity).onError(
                    ErrorMapper.map(e).message.apply {
                        message = getString(R.string.error_no_camera)
                    },
                )
                return
            }

            // Rebuild the sensor listeners and register each one with its sensors.
            val registry = manager.planeRegistry
            // onPause releases the registry too, so each resume builds the gravity host from a
            // released registry.
            registry.release()
            registry.host = ArCoreManager.createGravityHitFor(manager, registry)
            for (listener in (registry.host as SensorHub).listeners) {
                for (sensor in listener.sensors) {
                    // Each listener registers itself with its own sensor manager, once for each of
                    // its sensors, at rate 1.
                    listener.manager.registerListener(listener, sensor, 1)
                }
            }
        }
    }

    fun startArTracking() {
        if (arManager != null) {
            // Needs a manager: filters are reset, then the tracking action for the manager's state
            // holder is put into cameraState with replace.
            resetFilters()

            val tracker = arManager?.stateHolder
            if (tracker != null) {
                if (!arAvailable) {
                    cameraState.replace(TrackingState2.DISTANCE_STATE, DistanceStateAction(tracker, this))
                    cameraState.replace(TrackingState2.ORIENTATION_STATE, OrientationFlowProvider(tracker, this))
                }
                cameraState.replace(TrackingState2.TRACKING, TrackingStateAction(tracker, this))
            }
        }
    }

    fun stopArTracking() {
        val manager = arManager
        if (manager != null) {
            // The nesting takes anchorLock before lightLock, clearing the anchor and the light
            // estimate together.
            synchronized(manager.anchorLock) {
                manager.anchor = null
                synchronized(manager.lightLock) {
                    manager.lightEstimate = null
                }
            }

            manager.hasAnchorUpdate = false
            // Subscription and renderer are disposed and nulled, so a second call finds them null
            // and skips them.
            manager.subscription?.dispose()
            manager.subscription = null
            manager.renderer?.dispose()
            manager.renderer = null
        }

        // The three tracking actions are disposed even when no manager exists.
        cameraState.disposeFor(TrackingState2.DISTANCE_STATE)
        cameraState.disposeFor(TrackingState2.ORIENTATION_STATE)
        cameraState.disposeFor(TrackingState2.TRACKING)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The loading views are looked up in the activity, not in the inflated layout, so they
        // must be in the activity's hierarchy; onDestroyView drops them.
        loadingView = requireActivity().findViewById(R.id.fragment_visualization_ar_camera_loading)
        loadingText = requireActivity().findViewById(R.id.fragment_visualization_ar_camera_loading_text)

        val config = AndroidApplicationConfiguration()
        config.r = 8
        config.g = 8
        config.b = 8
        // 8 bits for each colour channel; alpha is 8 bits only for transparent screenshot
        // generation, else 0.
        config.a = if (ModelConfiguration.isScreenshotGeneratorTransparent) 8 else 0

        // 24-bit depth where OpenGL ES 3 is supported, else 16; 2 multisample samples and an 8-bit
        // stencil.
        config.depth = if (supportsOpenGlEs3(context!!)) 24 else 16
        config.numSamples = 2
        config.stencil = 8

        // GL 3.0 is turned on only for screenshot generation on devices with OpenGL ES 3.
        if (ModelConfiguration.isScreenshotGenerator) {
            if (supportsOpenGlEs3(context!!)) {
                config.useGL30 = true
            }
        }

        val gameApp = GameApp()
        // The running GameApp is stored in AppHelpers before the view is built.
        app.support.AppHelpers.runningGameApp = gameApp
        val gdxView = initializeForView(gameApp, config)
        gdxView.setBackgroundColor(Color.TRANSPARENT)

        // Posted so showArCore runs once the view is attached, and only without ARCore.
        gdxView.post {
            if (!AppPreferences.cachedBoolean(requireContext(), "IS_AR_CORE_AVAILABLE")) {
                this.showArCore()
            }
        }

        return gdxView
    }

    override fun onDestroy() {
        // The session is closed before the superclass destroys the fragment.
        stopSession()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingView = null
        loadingText = null
    }

    override fun onDetach() {
        (host!! as BaseActivity).removeListener(this)
        host = null
        (AppContext.presenter<ConfiguratorPresenter>()).removeListener(this)
        super.onDetach()
    }

    override fun onPause() {
        // Unlike stopSession, a pause keeps arManager, so onResume can resume the same session.
        if (resumed) {
            val manager = arManager
            if (manager != null) {
                manager.firstFrame = true
                manager.session.pause()
                manager.setRunning(false)
                manager.planeRegistry.release()
            }
        }
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true

        // Resume AR Core session.
        resumeArSession()

        // Without ARCore, once the toolbox is ready, showArCore is posted to the view.
        if ((AppContext.presenter<ConfiguratorPresenter>()).toolboxController.isReady) {
            if (!AppPreferences.cachedBoolean(context!!, "IS_AR_CORE_AVAILABLE")) {
                view!!.post { this.showArCore() }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        startArTracking()
        started = true
    }

    override fun onStop() {
        // started is cleared before teardown; disposeAll follows the three named disposals in
        // stopArTracking.
        started = false
        stopArTracking()
        cameraState.disposeAll()
        super.onStop()
    }

    override fun resetFilters() {
        if (arManager != null) {
            AppPreferences.cachedInt(requireContext(), "FILTER_ORDER")
            ScreenPreferences.getPreferenceFloat(requireContext(), "ROTATION_FILTER_MINCUTOFF")
            ScreenPreferences.getPreferenceFloat(requireContext(), "ROTATION_FILTER_BETA")
            ScreenPreferences.getPreferenceFloat(requireContext(), "ROTATION_FILTER_DCUTOFF")
            ScreenPreferences.getPreferenceFloat(requireContext(), "TRANSLATION_FILTER_MINCUTOFF")
            ScreenPreferences.getPreferenceFloat(requireContext(), "TRANSLATION_FILTER_BETA")
            ScreenPreferences.getPreferenceFloat(requireContext(), "TRANSLATION_FILTER_DCUTOFF")
        }
    }

    override fun showArCore() {
        // On the UI thread, the anchor id goes to the controller's session when one exists, else
        // to the controller; it is null when no manager exists.
        runOnUiThread {
            val mainRenderer = controller!!.session
            if (mainRenderer != null) {
                mainRenderer.viewFinderAnchorId = arManager?.anchorId
            } else {
                controller!!.viewFinderAnchorId = arManager?.anchorId
            }
        }
    }

    override fun stopTracking() {
        arManager?.reset()
    }

    companion object {
        private fun supportsOpenGlEs3(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x30000 is 3.0: a
            // 2.0 device (0x20000) gives false.
            return activityManager.deviceConfigurationInfo.reqGlEsVersion >= 0x30000
        }
    }

    override fun onSessionReady() {
        // Nothing happens in AR mode or when the fragment is not resumed; otherwise the loading
        // hint's fade is posted to the view.
        if ((AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.mode == Mode3d.AR) {
            return
        }

        if (!isResumed) {
            return
        }
        view!!.post(FragmentTextFadeRunnable(this))
    }

    /**
     * The DrawerNavigator answers are fixed: nothing is checked, nothing is in the drawer, no
     * items are counted and compareTo always gives 1.
     */
    override fun isItemChecked(action: String): Boolean = false

    override fun isInDrawer(): Boolean = false

    override fun setSelectedItem(id: Int) {
    }

    override fun getSelectedItemCount(): Int = 0

    override fun compareTo(other: DrawerNavigator): Int = 1

    override fun addItems(vararg refreshables: NavigationScreen) {
    }

    fun showDialog(id: Int) {
        val afterAction = null
        // A failed switch is shown on the host as the generic error.
        val errorAction = ErrorHandler { e ->
            (host!! as BaseActivity).onError(ErrorMapper.map(e).message.apply { message = getString(R.string.error_generic) })
        }
        // Each switch gets a new result action wrapping frameCallback with 1.
        val resultAction = ScreenAction(frameCallback, 1)
        // Wires the item id and the result, after and error callbacks before showing the
        // command.
        val command = PointCloudCommand(1)
        // id is the scene id that switchMode passes on.
        command.index = id
        command.to = resultAction
        command.errorHandler = errorAction
        command.afterHook = afterAction
        command.enqueue()
        // The screen's buttons follow the new mode: the screen's animated reset builds them again.
        (parentFragment as? VisualizationMainFragment)?.let { screen -> activity?.runOnUiThread { ShowAnimatedResetAction(screen)() } }
    }

    /** Shows the scene of [index] (a mode's scene id): the mode switch's name for [showDialog]. */
    fun switchMode(index: Int) = showDialog(index)

    /**
     * Fixed listener answers: never loading, never enabled, always active.
     */
    override fun isLoading(): Boolean = false

    override fun isEnabled(): Boolean = false

    override fun isListenerActive(): Boolean = true
}
