/*
 * Handles a failure for one furniture item by mapping the error, registering the furniture with
 * the mapper and showing the message on the presenter's non-null activity.
 */
package app.ui2

import com.talrerel.osmose.core.model.objects.server.Furniture
import app.message.ErrorMapper

class FurnitureErrorHandler(val presenter: HomePresenter, val furniture: Furniture) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        val activity = presenter.activity!!
        val appError = ErrorMapper.map(error)
        ErrorMapper.register(furniture)
        activity.showError(appError.message)
    }
}
