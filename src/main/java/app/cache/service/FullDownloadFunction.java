package app.cache.service;

import app.api2.ApiServices;
import app.api2.DownloadEventSender;
import app.api2.FetchMode;
import app.api2.ResponseChecker;
import app.navigation.drawer.ActivityNavigator;
import app.settings.AppPreferences;
import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.android.services.CacheService;
import if_.CompletableFromSingle;
import if_.CompletableOnErrorComplete;
import if_.CompletableSubscribeOn;
import if_.CompletableToSingle;
import java.util.Objects;
import nf.SingleFlatMap;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
/**
 * Runs the full download only when requested and not disabled, always yielding true.
 */
public final class FullDownloadFunction implements Function {
    public final CacheService service;

    public FullDownloadFunction(CacheService service) {
        this.service = service;
    }

    @Override
    public Object apply(Object obj) {
        Single result;
        if ((Boolean) obj && !ActivityNavigator.fullDownloadDisabled) {
            // The request flag is cleared before fetching, so a failed download is not retried on
            // the next run.
            AppPreferences.setBoolean(service, "FULL_DOWNLOAD", false);
            Single fetched = ApiServices.getService(FetchMode.DIRECT);
            // Fetch, send events, then check responses, in that order, on the IO scheduler.
            SingleFlatMap sent = new SingleFlatMap(fetched, DownloadEventSender.INSTANCE, 0);
            SingleFlatMap checked = new SingleFlatMap(sent, ResponseChecker.INSTANCE, 1);
            CompletableSubscribeOn download = new CompletableFromSingle(checked, 2).subscribeOn(Schedulers.IO);
            // Errors are logged and the download still completes
            CompletableOnErrorComplete safeDownload = new CompletableOnErrorComplete(download, ThrowableLogPredicate.INSTANCE, 1);
            Boolean completionValue = Boolean.TRUE;
            Objects.requireNonNull(completionValue, "completionValue is null");
            // Converts completion back into a Single emitting true.
            result = new CompletableToSingle(safeDownload, null, completionValue, 0);
        } else {
            result = Single.just(Boolean.TRUE);
        }
        return result;
    }
}
