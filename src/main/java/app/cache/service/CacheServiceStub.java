/*
 * Service-side binder implementation of the cache service interface: each call is forwarded to
 * static accessors on CacheService, so clients in another process can start downloads, read
 * progress, title, text and error state, and register or remove the single progress callback.
 * Download modes cross the binder as enum names and are parsed back with valueOf.
 */
package app.cache.service;

import app.cache.CacheStatus;
import app.cache.aidl.CacheCallback;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import com.talrerel.osmose.android.services.CacheService;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;
import java.util.Objects;
import app.datasource.ServerDataSource;

public final class CacheServiceStub extends app.cache.aidl.CacheServiceStub {
    public final CacheService service;

    public CacheServiceStub(CacheService service) {
        this.service = service;
        // Registers this as the local implementation of the descriptor, so callers in the same
        // process skip the proxy.
        attachInterface(this, "com.talrerel.osmose.android.ICacheService");
    }

    @Override
    public final void evictPage(String downloadMode) {
        CacheService service = this.service;
        // Any pending retry is cancelled before the new download starts. valueOf throws
        // IllegalArgumentException for a name that is not a mode.
        CacheService.cancelPendingRetry(service);
        CacheService.startDownload(service, SplashScreenActivity.SplashscreenDownloadMode.valueOf(downloadMode));
    }

    @Override
    public final boolean isEnabled() {
        return CacheService.isCompleted(service);
    }

    @Override
    public final boolean isPaused() {
        return CacheService.hasError(service);
    }

    @Override
    public final String getStatus() {
        SplashScreenActivity.SplashscreenDownloadMode mode = CacheService.getDownloadMode(service);
        // An empty string means no mode is set, since a null name is never returned.
        return mode != null ? mode.name() : "";
    }

    @Override
    public final String getPath() {
        return CacheService.getTitle(service);
    }

    @Override
    public final void setLoggingEnabled(boolean enabled) {
        CacheService.requestLogout(service, enabled);
    }

    @Override
    public final boolean hasPage(String downloadMode) {
        // A non-null current endpoint means a download is under way, so work remains without
        // consulting the cache status.
        APIEndpoint endpoint = CacheService.getCurrentEndpoint(service);
        if (endpoint != null) {
            return true;
        }
        // Otherwise work remains only if files are still to be downloaded or post-processed
        CacheStatus state = ServerDataSource.cacheManager()
                .getCacheStatus(SplashScreenActivity.SplashscreenDownloadMode.valueOf(downloadMode).getDownloadMode(), false);
        return state == CacheStatus.FILES_TO_DOWNLOAD || state == CacheStatus.NEEDS_POST_PROCESS;
    }

    @Override
    public final String getDirectory() {
        return CacheService.getText(service);
    }

    @Override
    public final int getSize() {
        return CacheService.getProgress(service);
    }

    @Override
    public final boolean isFull() {
        return CacheService.isStarted(service);
    }

    @Override
    public final void removeCallback(CacheCallback callback) {
        CacheService service = this.service;
        // Clears the callback only if it equals the one being removed, so an outdated client
        // cannot unregister a newer one; Objects.equals also handles null.
        if (Objects.equals(CacheService.getCallback(service), callback)) {
            CacheService.setCallback(service, null);
        }
    }

    @Override
    public final int getCount() {
        return CacheService.getErrorCode(service);
    }

    @Override
    public final boolean isRunning() {
        return CacheService.isRunning(service);
    }

    @Override
    public final void addCallback(CacheCallback callback) {
        // Replaces any previously registered callback; only one is held.
        CacheService.setCallback(service, callback);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        CacheService.cleanUpAndStop(service, enabled);
    }
}
