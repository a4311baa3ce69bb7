/*
 * Starts the deep link timeout in the given scope, on that scope's dispatcher, and returns its Job
 * so the wait can be cancelled.
 */
package app.ui5

import com.talrerel.osmose.android.util.AppOpeningManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LaunchTimeoutFunction(private val appOpeningManager: AppOpeningManager) :
    (CoroutineScope) -> Job {
    override fun invoke(scope: CoroutineScope): Job {
        return scope.launch { DeepLinkTimeoutCoroutine(appOpeningManager).run() }
    }
}
