package app.export

import kotlinx.coroutines.Job

/**
 * Cancels the [Job]s set to run for the given [key].
 */
internal class CancelJobs(private val key: Any) : (MutableMap<Any, MutableList<Job>>) -> Unit {
    override fun invoke(jobs: MutableMap<Any, MutableList<Job>>) {
        // Removing the entry before cancelling means a later lookup for this key finds nothing; a
        // missing key is a no-op.
        jobs.remove(key)?.forEach { if (!it.isCancelled) it.cancel() }
    }
}
