package app.ui2

import android.content.DialogInterface
import app.database.DatabaseManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Answers the cart's "Empty the cart" dialog: positive removes every line of the cart and reloads
 * it; any other button leaves the cart as it is.
 */
class CartEmptyDialogListener(private val controller: CartController) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (which != DialogInterface.BUTTON_POSITIVE) return
        controller.picassoListCompanion.replace(CartDialogType.DELETE_ALL) {
            DatabaseManager.getInstance().cartTable().emptyCart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ controller.reloadCart() }, ActivityErrorConsumer2(controller))
        }
    }
}
