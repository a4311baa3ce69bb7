/*
 * On the positive button, spins on the calling thread until the toolbox controller is idle; other
 * buttons return immediately.
 */
package app.visualization

import android.content.DialogInterface
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

object ProjectSaveWaitAction : (DialogInterface, Int) -> Unit {
	override fun invoke(form: DialogInterface, button: Int) {
		if (button == DialogInterface.BUTTON_POSITIVE) {
			while (AppContext.presenter<ConfiguratorPresenter>().toolboxController.isBusy);
		}
	}
}
