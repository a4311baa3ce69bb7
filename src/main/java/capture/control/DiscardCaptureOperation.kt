/*
 * Shows the saving dialog and queues action command 7, but only when no dialog is already showing;
 * otherwise the call does nothing.
 */
package capture.control

import app.command.ActionCommand
import app.configurator4.ConfiguratorPresenter
import app.configurator5.LoadingReason

object DiscardCaptureOperation : (ConfiguratorPresenter) -> Unit {

    override fun invoke(p1: ConfiguratorPresenter) {
        val dialog = p1.dialogController
        if (!dialog.isShowing) {
            dialog.prepare(LoadingReason.SAVING, null).also { dialog.show(LoadingReason.SAVING) }
            ActionCommand(7)
                .apply {
                    // Both hooks are cleared, so no follow-up or error callback is set on the
                    // command here.
                    afterHook = null
                    errorHandler = null
                }.enqueue()
        }
    }
}
