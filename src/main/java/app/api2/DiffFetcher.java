/*
 * Mapping step turning a last-update timestamp into a Flowable of JsonObjectReader for one
 * endpoint's changes since then. It builds the diff ApiCall from the cached application id, gets
 * the DIRECT service, requests objects through ObjectsFetcher, flattens with the
 * Schedulers.instance mapper, wraps each map via ContentHashBuilder and retries under an
 * endpoint-named TaskLabel.
 */
package app.api2;

import app.api.ApiEndpointCalls;

import app.export.Schedulers;
import app.export.TaskLabel;

import app.decode.DecodeSource;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.text.SimpleDateFormat;
import java.util.Objects;

public final class DiffFetcher implements io.reactivex.rxjava3.functions.Function {
    public final ApiEndpointCalls apiInfo;


    public DiffFetcher(ApiEndpointCalls apiInfo) {
        this.apiInfo = apiInfo;
    }

    /**
     * Fetches the objects diff since the given last update date.
     *
     * @param o last update date
     * @return labelled stream of the fetched content
     */
    @Override
    public Object apply(Object o) {
        // Any Number is accepted, so an Integer or a Long timestamp both work; null input throws
        // NullPointerException.
        long lastUpdate = ((Number) o).longValue();
        SimpleDateFormat dtf = CloseToolboxAction.dateFormat;

        ApiEndpointCalls info = this.apiInfo;

        Objects.requireNonNull(info, "apiInfo");

        String idForApp = Model.instance().cachedText(Strings.APPLICATION_ID);
        ApiCall diffCall = info.endpoint.diffCall(idForApp, lastUpdate);

        Objects.requireNonNull(diffCall, "DiffCall");

        DecodeSource tokenStore = ApiServices.tokenStore;
        // getService decides now whether the cached DIRECT service is still usable; when it is
        // not, fetching the token and building the service wait until subscription.
        io.reactivex.rxjava3.core.Single serviceSingle = ApiServices.getService(FetchMode.DIRECT);

        // get synchronization content from service
        io.reactivex.rxjava3.core.Flowable sc = serviceSingle.flatMapPublisher(new ObjectsFetcher(diffCall))
                .flatMap(Schedulers.instance, false, io.reactivex.rxjava3.core.Flowable.bufferSize(), io.reactivex.rxjava3.core.Flowable.bufferSize());

        io.reactivex.rxjava3.core.Flowable obs = sc.map(ContentHashBuilder.INSTANCE)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());

        TaskLabel label = new TaskLabel("Getting objects diff for " + info.apiName);
        return obs.retryWhen(label);
    }
}
