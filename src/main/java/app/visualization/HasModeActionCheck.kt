/*
 * Tells whether the configurator's current 3D mode takes the pending action, and if so starts it
 * at once: a command, a save or discard of the capture, or an apply on the capture watcher. Modes
 * with no branch return false and do nothing. Branches match ordinals, which follow Mode3d's
 * declaration order, so reordering that enum changes which branch runs.
 */
package app.visualization

import capture.control.ApplyStateOperation
import capture.control.DiscardCaptureOperation
import capture.control.SaveCaptureOperation
import app.commands.Command
import app.command.ActionCommand
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

object HasModeActionCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val presenter = AppContext.presenter<ConfiguratorPresenter>()
        val mode = presenter.projectStateStore.mode
        val captureController = presenter.captureController
        // Dispatches on the Mode3d ordinal; returns whether the mode handled the action.
        return when (mode.ordinal) {
            // A mode here enqueues an action command with no after hook or error handler, and true
            // is returned right after enqueueing.
            7 -> {
                val command: Command = ActionCommand(11)
                command.afterHook = null
                command.errorHandler = null
                command.enqueue()
                true
            }
            8 -> {
                captureController.dispatch(SaveCaptureOperation)
                true
            }
            9 -> {
                captureController.dispatch(DiscardCaptureOperation)
                true
            }
            // The apply state operation carries the same watcher it is dispatched to.
            3 -> {
                val captureWatcher = captureController.captureWatcher
                captureWatcher.dispatch(ApplyStateOperation(captureWatcher))
                true
            }

            else -> false
        }
    }

}
