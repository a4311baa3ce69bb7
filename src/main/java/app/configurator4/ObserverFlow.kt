package app.configurator4

import app.observable.Disposable2
import app.observable.Observer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The values an engine source gives its observer, as a flow: collecting subscribes an observer
 * through [subscribe], and the flow ends when the source completes; cancelling disposes it.
 */
fun observerFlow(subscribe: (Observer) -> Disposable2): Flow<Any?> = callbackFlow {
    val handle = subscribe(object : Observer {
        override fun onNext(o: Any?) {
            trySend(o)
        }

        override fun onComplete() {
            channel.close()
        }
    })
    awaitClose { handle.dispose() }
}
