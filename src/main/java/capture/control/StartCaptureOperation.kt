/*
 * Starts a capture when no dialog is showing and none is pending: it marks the controller as
 * waiting, shows the capture dialog and queues action command 0.
 */
package capture.control

import app.command.ActionCommand
import app.configurator4.ConfiguratorPresenter
import app.configurator5.LoadingReason

class StartCaptureOperation(val controller: CaptureController) : (ConfiguratorPresenter) -> Unit {

    override fun invoke(p1: ConfiguratorPresenter) {
        val dialog = p1.dialogController
        if (!dialog.isShowing) {
            if (controller.captureState == CaptureState.NO_CURRENT_CAPTURE) {
                // Set before the command is queued, so that onCaptureResult accepts the coming
                // result; a second start while waiting is skipped by the check above.
                controller.captureState = CaptureState.WAITING_FOR_RESULT
                dialog.prepare(LoadingReason.CAPTURE, null).also { dialog.show(LoadingReason.CAPTURE) }
                ActionCommand(0)
                    .apply {
                        afterHook = null
                        errorHandler = app.callbacks.TargetCallback(p1, 2)
                    }.enqueue()
            }
            // Runs even when a capture was already pending, so the fragments get the capture
            // button's current enabled state.
            controller.refresh()
        }
    }
}
