package app.splashscreen

import app.message.ErrorDisplayType
import app.message.ErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Run on Main when loading the catalog accesses fails: the chooser closes and the splash shows the
 * error (a missing error shows the generic message).
 */
class HandleErrorAction(
    private val error: Throwable?,
    private val presenter: SplashScreenPresenter,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        presenter.hideCatalogAccesses()
        presenter.splashScreen.handleError(ErrorEvent(ErrorDisplayType.DISPLAYED, error))
        return Unit
    }
}
