/*
 * Keeps one coroutine job per key in a supervisor scope, so one job failing leaves the others
 * running.
 */
package subscriptions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Coroutines kept by key: launching under a key cancels the one it replaces. */
class CoroutineSubscriptions {
    private val scope = CoroutineScope(SupervisorJob())
    private val byKey = LinkedHashMap<Any, Job>()

    fun launch(key: Any, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
        // put returns the key's previous job, which is cancelled only after the new one is stored.
        byKey.put(key, scope.launch(context, block = block))?.cancel()
    }

    fun cancel(key: Any) {
        byKey.remove(key)?.cancel()
    }

    fun clear() {
        val all = ArrayList(byKey.values)
        byKey.clear()
        for (job in all) job.cancel()
    }
}
