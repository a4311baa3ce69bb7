package capture.control

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.configurator4.observerFlow
import app.message.ErrorListener
import app.message.ErrorMapper
import app.flow.continuations.StateDelegate
import app.model.furniture.Placement
import app.support.AppHelpers
import tracking.TrackingState2
import com.talrerel.osmose.core.model.enums.project.EnvironmentType
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture
import app.presenter.BasePresenter
import app.project.ProjectSaveCallback
import app.project.ProjectSaveController
import java.util.concurrent.CancellationException

class CaptureController : BasePresenter(1) {

    val captureWatcher = WhitePageCaptureEditor(1)
    private val resultWatcher = CaptureTaskState(1)

    var isTracking: Boolean = false
    var captureState = CaptureState.NO_CURRENT_CAPTURE
    private var stopped = true

    /**
     * Suspends while the shared flow is collected; cancellation is rethrown so the coroutine ends
     * normally.
     */
    suspend fun awaitCaptureResults() {
        // Each capture of the 3D view (a placement: the camera's pose and picture) becomes a room
        // photo, its picture saved with the captures, off the main thread.
        val captureFlow = observerFlow(AppHelpers.editorProvider().getDetails()::subscribe)

        val sharedFlow = captureFlow.map { UserCapture.from(StateDelegate(it as Placement)) }.flowOn(Dispatchers.Default)
        val captureEmitter: (Throwable) -> Unit = { ErrorConsumer(AppContext.presenter<ConfiguratorPresenter>()).accept(it) }
        try {
            sharedFlow.collect { onCaptureResult(it as UserCapture, null) }
        } catch (exception: Throwable) {
            // Cancellation propagates, other failures go to the error handler
            when (exception) {
                is CancellationException -> throw exception
                else -> captureEmitter.invoke(exception)
            }
        }
    }

    fun refresh() {
        notifyFragments()
    }

    /** Starts sending capture updates to the fragments, from the current tracking state. */
    fun start() {
        stopped = false
        refreshTracking()
    }

    private fun notifyFragments() {
        // While stopped, no fragment updates are sent.
        if (stopped) return

        controllerOp(NotifyFragmentsOperation(this))
    }

    private fun refreshTracking() {
        if (stopped) return
        val config = AppContext.presenter<ConfiguratorPresenter>()
        val state = config.projectStateStore.trackingState
        // Any tracking state other than TRACKING counts as not tracking.
        isTracking = state == TrackingState2.TRACKING
        notifyFragments()
    }

    /**
     * Accepted only in WAITING_FOR_RESULT; any other state reports an error and runs onTaskFailed.
     * Both paths end in NO_CURRENT_CAPTURE.
     */
    fun onCaptureResult(
        uploadedCapture: UserCapture,
        onTaskFailed: (() -> Unit)?
    ) {
        // A stopped controller ignores the result and does not call onTaskFailed.
        if (stopped) return

        when (val state = captureState) {
            CaptureState.WAITING_FOR_RESULT -> {
                val controller = ProjectSaveController(AppContext.presenter())
                val projectState = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore
                // The created project is saved, then loaded into the configurator.
                val projectCallback = ProjectSaveCallback(controller, 1)

                projectState.configurationSelection.let { action ->
                    val project = action.copy().project
                    // Cleared first so the new project holds only the uploaded capture.
                    project.environment().userCaptures().clear()
                    project.environment().userCaptures().add(uploadedCapture)
                    project.environment().setType(EnvironmentType.USER_CAPTURE)
                    project.prepareForCreation(false, false, true)
                    controller.createProject(project, false, projectCallback)
                }
                // Reset right away, without waiting for createProject to call back, so a new
                // capture can start.
                captureState = CaptureState.NO_CURRENT_CAPTURE
            }
            else -> {
                AppContext.errorListener<ErrorListener>().onError(
                    ErrorMapper.map(
                        IllegalStateException("onResult called when capture state = $state")
                    ).message
                )
                onTaskFailed?.invoke()
                captureState = CaptureState.NO_CURRENT_CAPTURE
            }
        }
        // Runs after either branch so listeners see that capture is available again.
        notifyFragments()
    }

    /**
     * A page taken on a project without a white page: as for a room photo ([onCaptureResult]), a
     * project holding the page's [capture] (and the furniture shown) is created, saved and loaded
     * into the configurator.
     */
    fun onWhitePageResult(capture: WhitePageCapture) {
        val controller = ProjectSaveController(AppContext.presenter())
        val project = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.configurationSelection.copy().project
        project.environment().whitePageCaptures().set(capture)
        project.environment().setType(EnvironmentType.WHITEPAGE_CAPTURE)
        // The furniture shown stays, now on the page.
        project.prepareForCreation(false, false, false)
        controller.createProject(project, false, ProjectSaveCallback(controller, 1))
    }

    /**
     * Gives operations outside this class access to controllerOp.
     */
    internal fun dispatchOp(op: (ConfiguratorPresenter) -> Any?): Any? {
        return controllerOp(op)
    }
}
