/*
 * Classifies a stream error as non-fatal and, unless the classifier says to silence it, passes the
 * cause from the classifier's pair to the service as a non-fatal failure. It mirrors the fatal
 * reporter, differing only in the flag.
 */
package app.cache.service;

import app.export.ErrorClassifier;
import app.export.ErrorPolicy;
import app.util2.Pair2;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.services.CacheService;

public final class NonFatalErrorReporter implements Consumer {
    public final CacheService service;

    public NonFatalErrorReporter(CacheService service) {
        this.service = service;
    }

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        Pair2 classified = ErrorClassifier.INSTANCE.classifyError(error, false, -1);
        if (classified.first != ErrorPolicy.SILENCE) {
            Throwable cause = (Throwable) classified.second;
            service.reportFailure(false, cause);
        }
    }
}
