package app.export

import kotlinx.coroutines.Job

/**
 * Cancels all [Job]s still running.
 */
internal object CancelAllJobs : (MutableMap<Any, MutableList<Job>>) -> Unit {
    override fun invoke(jobs: MutableMap<Any, MutableList<Job>>) {
        // Guards reduce, which throws on an empty collection.
        if (jobs.values.isEmpty()) return
        // Reduce appends every list into the first one, so that stored list grows in place with
        // all other jobs.
        jobs.values
            .reduce { acc, list -> acc.addAll(list); acc }
            .forEach { if (!it.isCancelled) it.cancel() }
    }
}
