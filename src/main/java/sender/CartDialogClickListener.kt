package sender

import android.content.DialogInterface
import android.util.Log
import app.data.ServerDataSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui2.HomeActionRunnable

internal class CartDialogClickListener(
        private val controller: SenderControllerImpl,
) : (DialogInterface, Int) -> Unit {
        /**
         * The positive button empties the cart on the server and handles the result on the main
         * thread; flags are reset right away, without waiting for the request.
         */
        override fun invoke(dialog: DialogInterface, which: Int) {
                when (which) {
                        DialogInterface.BUTTON_NEGATIVE -> controller.resetProcessingFlags(
                        )

                        DialogInterface.BUTTON_POSITIVE -> {
                                controller.getProcessingState()
                                        .execute(RemoveAction.REMOVE) {
                                                // Errors go to ErrorLogger; the second handler runs
                                                // when the request succeeds.
                                                ServerDataSource.shared()
                                                        .emptyCart()
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(
                                                                ErrorLogger,
                                                                HomeActionRunnable(controller, 2)
                                                        )
                                        }
                                controller.resetProcessingFlags()
                        }

                        else -> Log.i("TalrerelCartFragment", "Empty dialog button not handled.")
                }
        }
}
