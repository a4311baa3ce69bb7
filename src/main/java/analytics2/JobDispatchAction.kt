package analytics2

import app.export.JobRegistry
import app.util.z0_2

/**
 * Launches an event sender coroutine for the tracker through the job registry.
 */
internal class JobDispatchAction(
    private val tracker: ConfigurationTracker
) : (JobRegistry) -> Unit {
    override fun invoke(jobManager: JobRegistry) {
        jobManager.launchIn(
            z0_2.a,
            EventSenderCoroutine(this.tracker, null)
        )
    }
}
