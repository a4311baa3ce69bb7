package app.export

import kotlinx.coroutines.Job

/**
 * Stops tracking the [Job] for the given [key] once it completes.
 */
internal class CancelTracked(
    private val tracker: JobRegistry,
    private val key: Any,
    private val job: Job
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Runs under the registry lock, so it cannot interleave with TrackJob or the cancel
        // callbacks; the key's list entry itself is left even when empty.
        tracker.withLock { jobs -> jobs[key]?.remove(job) }
    }
}
