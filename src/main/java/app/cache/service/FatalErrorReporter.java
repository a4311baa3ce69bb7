/*
 * Classifies a stream error as fatal and, unless the classifier says to silence it, reports to the
 * service as a fatal failure.
 */
package app.cache.service;

import app.export.ErrorClassifier;
import app.export.ErrorPolicy;
import app.util2.Pair2;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.services.CacheService;

public final class FatalErrorReporter implements Consumer {
    public final CacheService service;

    public FatalErrorReporter(CacheService service) {
        this.service = service;
    }

    @Override
    public void accept(Object object) {
        Throwable error = (Throwable) object;
        Pair2 classified = ErrorClassifier.INSTANCE.classifyError(error, true, -1);
        if (classified.first != ErrorPolicy.SILENCE) {
            // The reported cause comes from the classifier pair, not the raw error.
            Throwable cause = (Throwable) classified.second;
            service.reportFailure(true, cause);
        }
    }
}
