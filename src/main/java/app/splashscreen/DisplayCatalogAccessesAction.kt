/*
 * Coroutine block as an object: invoke ignores its scope and continuation, never suspends and
 * returns Unit, so it runs to completion in one call.
 */
package app.splashscreen

import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.adapters.CatalogAccessItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Run on Main: lists [items] in the chooser and fades the chooser in. */
class DisplayCatalogAccessesAction(
    private val presenter: SplashScreenPresenter,
    private val items: List<CatalogAccessItem>,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // toMutableList makes a new list, so the adapter never holds items itself.
        presenter.accessesListAdapter.postItems(items.toMutableList())
        ViewAnimations.animateView(presenter.emptyContainer, TransitionType.ALPHA_IN)
        return Unit
    }
}
