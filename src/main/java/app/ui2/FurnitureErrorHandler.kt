package app.ui2

import com.talrerel.osmose.core.model.objects.server.Furniture
import errors.AppError
import errors.FurnitureErrorContext

/**
 * Records the furniture involved in a failure and shows the error message.
 */
class FurnitureErrorHandler(val presenter: HomePresenter, val furniture: Furniture) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Throws when the presenter has no activity.
        val activity = presenter.activity!!
        val appError = AppError.from(error)
        AppError.record(FurnitureErrorContext(furniture))
        activity.showError(appError.message)
    }
}
