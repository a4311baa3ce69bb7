/*
 * On the positive button, loops on the calling thread until the configurator's toolbox controller
 * stops being busy; any other button returns at once.
 */
package app.visualization

import android.content.DialogInterface
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

internal object ConfirmExitDialogListener : Function2<DialogInterface, Int, Unit> {
  override fun invoke(p1: DialogInterface, p2: Int) {
    when (p2) {
      DialogInterface.BUTTON_POSITIVE -> while ((AppContext.presenter<ConfiguratorPresenter>()).toolboxController.isBusy) {
      }
    }
  }
}
