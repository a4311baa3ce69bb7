/*
 * Shows the saving dialog and queues action command 5, but only when no dialog is already showing;
 * otherwise the call does nothing.
 */
package capture.control

import app.command.ActionCommand
import app.configurator4.ConfiguratorPresenter
import app.configurator5.LoadingReason

object SaveCaptureOperation : (ConfiguratorPresenter) -> Unit {

    override fun invoke(p1: ConfiguratorPresenter) {
        val dialog = p1.dialogController
        // The isShowing check keeps a repeated call from queuing the command again while the
        // dialog is up.
        if (!dialog.isShowing) {
            dialog.prepare(LoadingReason.SAVING, null).also { dialog.show(LoadingReason.SAVING) }
            ActionCommand(5)
                .apply {
                    afterHook = null
                    errorHandler = null
                }.enqueue()
        }
    }
}
