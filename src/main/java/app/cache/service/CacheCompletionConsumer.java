/*
 * Receives a Boolean from an RxJava stream and resets the service state only when it is true;
 * false leaves the state untouched.
 */
package app.cache.service;

import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.services.CacheService;

public final class CacheCompletionConsumer implements Consumer {
    public final CacheService service;

    public CacheCompletionConsumer(CacheService service) {
        this.service = service;
    }

    @Override
    public void accept(Object object) {
        if ((Boolean) object) {
            service.resetState();
        }
    }
}
