/*
 * Handles a dialog click by first looping until the configurator's toolbox controller is not busy,
 * whatever the button, then sending PROJECT_CREATE to the presenter on positive or
 * PROJECT_SAVING_DENIED on negative; any other button only waits.
 */
package app.visualization

import android.content.DialogInterface
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.cart.CartAction

/**
 * Dialog listeners for project creation tasks.
 */
internal object ProjectCreateDialogListener : Function2<DialogInterface, Int, Unit> {
  override fun invoke(
    p1: DialogInterface,
    p2: Int
  ) {
    while ((AppContext.presenter<ConfiguratorPresenter>()).toolboxController.isBusy) {
    }
    when (p2) {
      DialogInterface.BUTTON_POSITIVE -> (AppContext.presenter<ConfiguratorPresenter>())
        .handleInput(
        CartAction.PROJECT_CREATE
      )
      DialogInterface.BUTTON_NEGATIVE -> (AppContext.presenter<ConfiguratorPresenter>())
        .handleInput(
        CartAction.PROJECT_SAVING_DENIED
      )
    }
  }
}
