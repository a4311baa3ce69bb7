/*
 * Reports a cart-screen failure to the controller's activity: the throwable goes through
 * ErrorMapper, the error's message is replaced with the generic error string, then onError shows
 * it.
 */
package app.ui2

import com.talrerel.osmose.android.monsieurmeuble.R
import app.message.ErrorMapper
import app.support.SupportHelpers

class ActivityErrorConsumer2(private val controller: CartController) : io.reactivex.rxjava3.functions.Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        val context = controller.activity!!
        val builder = ErrorMapper.map(throwable)
        val message = SupportHelpers.stringFromController(controller, R.string.error_generic)
        val error = builder.message
        error.message = message
        context.onError(error)
    }
}
