package app.splashscreen

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Run on Main when there is no catalog access to choose: the splash goes on without a choice. */
class EmptyCatalogAccessesAction(
    private val presenter: SplashScreenPresenter,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        presenter.onCatalogAccessSelected(null)
        return Unit
    }
}
