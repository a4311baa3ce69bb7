/*
 * Maps a Boolean flag to a Single that runs the full download when the flag is true and the
 * navigator has not disabled it, and otherwise skips it. Both branches emit true, so downstream
 * code learns only that this step finished, not whether a download ran or failed.
 */
package app.cache.service;

import app.api2.ApiServices;
import app.api2.DownloadEventSender;
import app.api2.FetchMode;
import app.api2.ResponseChecker;
import app.navigation.drawer.ActivityNavigator;
import app.settings.AppPreferences;
import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.android.services.CacheService;
import io.reactivex.rxjava3.core.Completable;
import java.util.Objects;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
public final class FullDownloadFunction implements Function {
    public final CacheService service;

    public FullDownloadFunction(CacheService service) {
        this.service = service;
    }

    @Override
    public Object apply(Object obj) {
        Single result;
        if ((Boolean) obj && !ActivityNavigator.fullDownloadDisabled) {
            // The preference is cleared when apply runs, before the download is subscribed, so the
            // flag stays cleared even if the download then fails.
            AppPreferences.setBoolean(service, "FULL_DOWNLOAD", false);
            Single fetched = ApiServices.getService(FetchMode.DIRECT);
            Single sent = fetched.flatMap(DownloadEventSender.INSTANCE);
            Single checked = sent.map(ResponseChecker.INSTANCE);
            // The fetch, event send and response check run on the IO scheduler, and the response
            // value is discarded.
            Completable download = checked.ignoreElement().subscribeOn(Schedulers.io());
            // Errors are logged and the download still completes
            Completable safeDownload = download.onErrorComplete(ThrowableLogPredicate.INSTANCE);
            Boolean completionValue = Boolean.TRUE;
            Objects.requireNonNull(completionValue, "completionValue is null");
            result = safeDownload.toSingleDefault(completionValue);
        } else {
            result = Single.just(Boolean.TRUE);
        }
        return result;
    }
}
