/*
 * Stops the cache service with cleanup, resets preferences using the fullReset flag, and clears
 * the logging-out flag only after at least 700 ms have passed since startTime.
 */
package app.cache.service;

import app.settings.AppPreferences;
import com.talrerel.osmose.android.services.CacheService;

public final class RefreshTask implements Runnable {
    public final CacheService service;
    public final boolean fullReset;
    public final long startTime;

    public RefreshTask(CacheService service, boolean fullReset, long startTime) {
        this.service = service;
        this.fullReset = fullReset;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        CacheService service = this.service;
        CacheService.cleanUpAndStop(service, true);
        AppPreferences.reset$default(AppPreferences.INSTANCE, fullReset, false, 2, null);
        long elapsed = System.currentTimeMillis() - startTime;
        // Let the operation last at least 700 ms
        if (elapsed < 700L) {
            try {
                // For example, 200 ms elapsed gives a 500 ms sleep; an interrupt cuts the wait
                // short but the flag below is still cleared.
                Thread.sleep(700 - elapsed);
            } catch (InterruptedException e) {
            }
        }
        CacheService.setLoggingOut(service, false);
    }
}
