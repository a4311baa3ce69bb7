/*
 * Returns a suspend block that post-processes the cache, clears two service flags, shows the
 * processed result and starts the file download. Any throwable is classified, and it is reported
 * unless its policy is SILENCE.
 */
package app.cache.service

import android.util.Log
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.services.CacheService
import app.export.ErrorClassifier
import app.export.ErrorPolicy
import kotlinx.coroutines.CoroutineScope
import app.api.ApiEndpoints

fun postProcessTask(
    service: CacheService,
    splashscreenDownloadMode: SplashScreenActivity.SplashscreenDownloadMode,
): suspend CoroutineScope.() -> Unit = {
    try {
        val processed = ApiEndpoints.postProcess()
        // The flags are cleared only after postProcess returns, so a failure leaves
        // needsPostProcess set.
        service.needsPostProcess = false
        service.apiMode = false
        service.showProgress(processed, false)
        Log.d("CacheService", "Post process finished")
        service.startFileDownload(splashscreenDownloadMode)
    } catch (throwable: Throwable) {
        val throwableAndErrorType = ErrorClassifier.classifyError(throwable, false, -1)
        if (throwableAndErrorType.first != ErrorPolicy.SILENCE) {
            // The classified error is reported when present, otherwise the original throwable.
            service.reportFailure(true, throwableAndErrorType.second ?: throwable)
        }
    }
}
