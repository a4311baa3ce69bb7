package app.export

import kotlinx.coroutines.Job

/**
 * Cancels all [Job]s still running.
 */
internal object CancelAllJobs : (MutableMap<Any, MutableList<Job>>) -> Unit {
    override fun invoke(jobs: MutableMap<Any, MutableList<Job>>) {
        // Nothing to cancel when no jobs are registered.
        if (jobs.values.isEmpty()) return
        // Flatten copies every list into a new one, so no stored list is changed.
        jobs.values
            .flatten()
            .forEach { if (!it.isCancelled) it.cancel() }
    }
}
