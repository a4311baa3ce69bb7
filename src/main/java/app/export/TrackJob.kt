package app.export

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Cancels the [Job]s tracked for the given [key], then launches the given action while keeping track of it.
 */
internal class TrackJob(
    private val key: Any,
    private val tracker: JobRegistry,
    private val action: (CoroutineScope) -> Job
) : (MutableMap<Any, MutableList<Job>>) -> Unit {
    override fun invoke(jobs: MutableMap<Any, MutableList<Job>>) {
        // The list is created on first use so launchAndTrack has a slot for this key.
        val tracking = jobs.getOrPut(key) { mutableListOf() }
        // Earlier jobs for the same key are cancelled first, so at most the newly launched action
        // stays active per key.
        tracking.forEach { if (!it.isCancelled) it.cancel() }
        tracking.clear()
        JobRegistry.startTracked(tracker, key, action)
    }
}
