/*
 * Runs the full-download step only when the incoming flag is true, feeding it the cached
 * FULL_DOWNLOAD preference read at apply time; a false input emits false straight away. Since that
 * step always emits true, the output echoes the input.
 */
package app.cache.service;

import app.settings.AppPreferences;
import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.android.services.CacheService;
import io.reactivex.rxjava3.core.Single;
public final class FullDownloadGate implements Function {
    public final CacheService service;

    public FullDownloadGate(CacheService service) {
        this.service = service;
    }

    @Override
    public Object apply(Object obj) {
        Single result;
        if ((Boolean) obj) {
            CacheService service = this.service;
            Single fullDownloadRequested = Single.just(AppPreferences.cachedBoolean(service, "FULL_DOWNLOAD"));
            result = fullDownloadRequested.flatMap(new FullDownloadFunction(service));
        } else {
            result = Single.just(Boolean.FALSE);
        }
        return result;
    }
}
