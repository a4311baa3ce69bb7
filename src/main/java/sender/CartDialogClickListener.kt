/*
 * Handles clicks on a dialog's buttons. Negative only resets the controller's processing flags.
 * Positive empties the cart table and then resets the same flags. Any other button is only logged.
 */
package sender

import android.content.DialogInterface
import android.util.Log
import app.database.DatabaseManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui2.HomeActionRunnable

internal class CartDialogClickListener(
        private val controller: SenderControllerImpl,
) : (DialogInterface, Int) -> Unit {
        override fun invoke(dialog: DialogInterface, which: Int) {
                when (which) {
                        DialogInterface.BUTTON_NEGATIVE -> controller.resetProcessingFlags(
                        )

                        DialogInterface.BUTTON_POSITIVE -> {
                                // The emptying is passed as a block to processingState.replace
                                // under RemoveAction.REMOVE. Its result is observed on the Android
                                // main thread, so both the success and error callbacks run there.
                                controller.processingState
                                        .replace(RemoveAction.REMOVE) {
                                                // Success refreshes the cart screen; errors go to
                                                // ErrorLogger.
                                                DatabaseManager.getInstance()!!.cartTable()
                                                        .emptyCart()
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(
                                                                HomeActionRunnable(controller, 2),
                                                                ErrorLogger.instance
                                                        )
                                        }
                                // Flags are reset as soon as replace returns. This does not wait
                                // for the emptyCart subscription to call back.
                                controller.resetProcessingFlags()
                        }

                        else -> Log.i("TalrerelCartFragment", "Empty dialog button not handled.")
                }
        }
}
