package capture.control

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import com.bumptech.glide.AppHelpers
import app.message.ErrorListener
import app.message.ErrorMapper
import app.flow.MappedFlow
import tracking.TrackingState2
import com.talrerel.osmose.core.model.enums.project.EnvironmentType
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture
import app.presenter.BasePresenter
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
        val captureFlow = com.bumptech.glide.c_2.A(AppHelpers.editorProvider().getDetails())

        val sharedFlow = MappedFlow(captureFlow, 4).flowOn(Dispatchers.Default)
        val captureEmitter = CaptureErrorHandler(this)
        try {
            sharedFlow.collect(CaptureFlowCollector(0, captureEmitter, null, this))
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
                val controller = AppContext.projectController()
                val projectState = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore
                val callback = androidx.media3.exoplayer.analytics.h_2(onTaskFailed, this, 19)
                val projectCallback =
                    androidx.media3.exoplayer.analytics.h_2(
                        controller,
                        callback,
                        21
                    )

                projectState.originState.let { action ->
                    val project = action.snapshot().project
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
     * Gives operations outside this class access to controllerOp.
     */
    internal fun dispatchOp(op: (ConfiguratorPresenter) -> Any?): Any? {
        return controllerOp(op)
    }
}
