/*
 * Launches a ScreenshotEventCoroutine for the held tracker on Dispatchers.Default through the job
 * registry it is given.
 */
package analytics2

import app.export.JobRegistry
import kotlinx.coroutines.Dispatchers

internal class JobDispatchAction(
    private val tracker: AnalyticsFacade
) : (JobRegistry) -> Unit {
    override fun invoke(jobManager: JobRegistry) {
        jobManager.launchIn(
            Dispatchers.Default,
            ScreenshotEventCoroutine(this.tracker, null)
        )
    }
}
