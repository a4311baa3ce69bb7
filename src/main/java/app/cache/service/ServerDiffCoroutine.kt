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
        // Flags are cleared only after postProcess returns, so a failure leaves needsPostProcess
        // set.
        CacheService.setNeedsPostProcess(service, false)
        CacheService.setApiMode(service, false)
        CacheService.updateProgress(service, false, processed)
        Log.d("CacheService", "Post process finished")
        CacheService.beginFileDownload(service, splashscreenDownloadMode)
    } catch (throwable: Throwable) {
        val throwableAndErrorType = ErrorClassifier.classifyError(throwable, false, -1)
        // SILENCE errors are dropped unreported, and file download is not started after any
        // failure.
        if (throwableAndErrorType.first != ErrorPolicy.SILENCE) {
            CacheService.reportFatal(service, throwableAndErrorType.second)
        }
    }
}
