/*
 * Mapping step that takes a Pair2 of removed ids and a last-update date and returns a Flowable
 * asking which objects to remove. It gets the DIRECT service, sends both values through
 * RemovedIdsSender, wraps each returned map via ContentHashMaker, subscribes on io and retries
 * under an endpoint-named TaskLabel.
 */
package app.api2;

import app.api.ApiEndpointCalls;

import app.decode.DecodeSource;

import app.export.TaskLabel;

import app.util2.Pair2;

import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;
import java.util.Objects;

public final class RemovalDiffRequest implements io.reactivex.rxjava3.functions.Function {

    public final ApiEndpointCalls info;
    public final ApiCall apiCall;


    public RemovalDiffRequest(ApiEndpointCalls info,
               ApiCall apiCall) {
        this.info = info;
        this.apiCall = apiCall;
    }

    @Override
    public Object apply(Object o)  {
        Pair2 pair = (Pair2) o;
        Objects.requireNonNull(pair, "<name for destructuring parameter 0>");
        List removedIds = (List) pair.first;
        // Neither element is checked here; a null list or date throws inside RemovedIdsSender once
        // the service arrives on subscription.
        Long lastUpdateDate = (Long) pair.second;
        DecodeSource tokenStore = ApiServices.tokenStore;
        io.reactivex.rxjava3.core.Single serviceSingle = ApiServices.getService(FetchMode.DIRECT);
        io.reactivex.rxjava3.core.Flowable sc = serviceSingle.flatMapPublisher(
                new RemovedIdsSender(this.apiCall,removedIds,lastUpdateDate));

        io.reactivex.rxjava3.core.Flowable obs = sc.map(ContentHashMaker.INSTANCE).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());

        TaskLabel label = new TaskLabel("Getting objects to remove for " + this.info.apiName);
        io.reactivex.rxjava3.core.Flowable result = obs.retryWhen(label);

        return result;
    }
}
