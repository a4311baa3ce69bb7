/*
 * Waits six seconds and, if no deep link has arrived by then, reports the deep link as resolved
 * with no URL and an IllegalStateException as its status.
 */
package app.ui5

import com.talrerel.osmose.android.util.AppOpeningManager
import com.talrerel.osmose.android.util.AppOpeningManager.Companion.isDeepLinkReceived
import kotlinx.coroutines.delay

/**
 * Ensure we are get a deep link after a reasonnable amount of time.
 */
class DeepLinkTimeoutCoroutine(private val appOpeningManager: AppOpeningManager) {
    suspend fun run() {
        try {
            // delay is cancellable, so cancelling the job during the wait throws
            // CancellationException into the catch below and the check is skipped.
            delay(6000L)
            if (!appOpeningManager.isDeepLinkReceived()) {
                appOpeningManager.onDeepLinkResolved(
                    url = null,
                    callStatus = IllegalStateException("No deep link received before timeout.")
                )
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
