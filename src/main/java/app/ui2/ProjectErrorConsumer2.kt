package app.ui2

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.controller.error.ErrorBuilder
import app.support.k_2

/**
 * Reports a failed project list load to the activity with the generic error text.
 */
class ProjectErrorConsumer2(private val controller: ProjectListController) : io.reactivex.rxjava3.functions.Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        val context = controller.activity!!
        val builder = ErrorBuilder.fromThrowable(throwable)
        val message = k_2.l(controller, R.string.error_generic)
        val error = builder.error
        // The generic message replaces whatever text the built error carried.
        error.displayMessage = message
        context.onError(error)
    }
}
