package app.cache.service;

import app.cache.DownloadState;
import app.cache.aidl.CacheCallback;
import app.cache.aidl.CacheServiceBinder;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import com.talrerel.osmose.android.services.CacheService;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;
import java.util.Objects;
import o4.ServerDataSourceHolder;

/**
 * Binder side of the cache service: each remote call is forwarded to the static accessors on the
 * held service.
 */
public final class CacheServiceStub extends CacheServiceBinder {
    public final CacheService service;

    public CacheServiceStub(CacheService service) {
        this.service = service;
        attachInterface(this, "com.talrerel.osmose.android.ICacheService");
    }

    @Override
    public final void evictPage(String downloadMode) {
        CacheService service = this.service;
        // Any pending retry is cancelled before starting, so only one download is scheduled at a
        // time.
        CacheService.cancelPendingRetry(service);
        CacheService.startDownload(service, SplashScreenActivity.SplashscreenDownloadMode.valueOf(downloadMode));
    }

    @Override
    public final boolean isCompleted() {
        return CacheService.isCompleted(service);
    }

    @Override
    public final boolean hasError() {
        return CacheService.hasError(service);
    }

    @Override
    public final String getStatus() {
        SplashScreenActivity.SplashscreenDownloadMode mode = CacheService.getDownloadMode(service);
        // An empty string stands for "no mode", since the interface returns a non-null name.
        return mode != null ? mode.name() : "";
    }

    @Override
    public final String getTitle() {
        return CacheService.getTitle(service);
    }

    @Override
    public final void setLoggingEnabled(boolean enabled) {
        CacheService.requestLogout(service, enabled);
    }

    @Override
    public final boolean hasPage(String downloadMode) {
        APIEndpoint endpoint = CacheService.getCurrentEndpoint(service);
        if (endpoint != null) {
            return true;
        }
        // Otherwise work remains only if files are still to be downloaded or post-processed
        DownloadState state = ServerDataSourceHolder.get()
                .getDownloadState(SplashScreenActivity.SplashscreenDownloadMode.valueOf(downloadMode).getDownloadMode(), false);
        return state == DownloadState.FILES_TO_DOWNLOAD || state == DownloadState.NEEDS_POST_PROCESS;
    }

    @Override
    public final String getText() {
        return CacheService.getText(service);
    }

    @Override
    public final int getProgress() {
        return CacheService.getProgress(service);
    }

    @Override
    public final boolean isStarted() {
        return CacheService.isStarted(service);
    }

    @Override
    public final void removeCallback(CacheCallback callback) {
        CacheService service = this.service;
        if (Objects.equals(CacheService.getCallback(service), callback)) {
            CacheService.setCallback(service, null);
        }
    }

    @Override
    public final int getErrorCode() {
        return CacheService.getErrorCode(service);
    }

    @Override
    public final boolean isRunning() {
        return CacheService.isRunning(service);
    }

    @Override
    public final void addCallback(CacheCallback callback) {
        CacheService.setCallback(service, callback);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        CacheService.cleanUpAndStop(service, enabled);
    }
}
