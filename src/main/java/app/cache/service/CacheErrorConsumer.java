package app.cache.service;

import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.services.CacheService;

/**
 * Forwards any stream error to the service, which retries or reports it.
 */
public final class CacheErrorConsumer implements Consumer {
    public final CacheService service;

    public CacheErrorConsumer(CacheService service) {
        this.service = service;
    }

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        service.handleError(error);
    }
}
