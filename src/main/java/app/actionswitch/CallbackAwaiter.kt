package app.actionswitch

import app.export.ChannelConsumer
import app.flow.SendScope
import app.flow.awaitClosed
import app.observable.Observable

/**
 * S'abonne a une [Observable] via un [ChannelConsumer] et attend la fermeture
 * du canal via [awaitClosed]; l'abonnement est alors libere par [DisposeAction].
 */
class CallbackAwaiter(private val source: Observable<Any>) {

    suspend operator fun invoke(scope: SendScope<Any>) {
        // The consumer gets capacity 1 on the scope's channel; the subscription stays active until
        // the channel closes.
        val disposable = source.subscribe(ChannelConsumer(scope, 1))
        // This suspends until the scope is closed and then disposes the subscription.
        scope.awaitClosed(DisposeAction(disposable))
    }
}
