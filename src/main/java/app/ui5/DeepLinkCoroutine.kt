/*
 * Resolves a deep link code into a configuration and loads it on the main thread; any failure, in
 * the lookup or in the load, ends in the bad project code error, which is also shown on the main
 * thread.
 */
package app.ui5

import androidx.fragment.app.FragmentActivity
import app.export.MiniConfigRetriever
import com.talrerel.osmose.android.util.AppOpeningManager
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeepLinkCoroutine(
    private val deepLinkCode: String,
    private val appOpeningManager: AppOpeningManager,
    private val launcherActivity: FragmentActivity
) {
    suspend fun run() {
        try {
            // Runs on whichever dispatcher called run; only the steps below switch to Main.
            val configuration: Configuration = MiniConfigRetriever.retrieveMiniConfig(deepLinkCode)
            withContext(Dispatchers.Main) {
                ConfigurationLoadCoroutine(
                    appOpeningManager,
                    configuration,
                    null
                ).invokeSuspend(Unit)
            }
        } catch (throwable: Throwable) {
            withContext(Dispatchers.Main) {
                BadProjectCodeCoroutine(
                    appOpeningManager,
                    launcherActivity
                ).run()
            }
        }
    }
}
