package app.actionswitch

import app.observable.Disposable2

/**
 * Adapte [Disposable2.dispose] vers une action zero-arg.
 */
class DisposeAction(private val disposable: Disposable2) : () -> Unit {
    /**
     * This lets a Disposable2 be passed where a plain () -> Unit cleanup callback is expected.
     */
    override fun invoke() {
        disposable.dispose()
    }
}
