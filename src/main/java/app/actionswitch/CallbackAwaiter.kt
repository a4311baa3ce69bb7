package app.actionswitch

import app.export.ForwardingSubscriber
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.observable.Observable

/**
 * S'abonne a une [Observable] via un [ForwardingSubscriber] et attend la fermeture
 * du canal via [awaitClose]; l'abonnement est alors libere par [DisposeAction].
 */
class CallbackAwaiter(private val source: Observable) {

    suspend operator fun invoke(scope: ProducerScope<Any>) {
        // The consumer gets capacity 1 on the scope's channel; the subscription stays active until
        // the channel closes.
        val disposable = source.subscribe(ForwardingSubscriber(scope, 1))
        // This suspends until the scope is closed and then disposes the subscription.
        scope.awaitClose(DisposeAction(disposable))
    }
}
