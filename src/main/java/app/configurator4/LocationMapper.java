/*
 * Counts shades for a target group, as a Single of Long. A group with no instances yields 0 at
 * once. Otherwise a count query for its first instance runs through the data layer's ShadeData on
 * the io scheduler.
 */
package app.configurator4;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import app.datalayer.factory.DataLayer;
import app.catalog2.ShadeData;
import app.configurator5.ContextualCallback;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class LocationMapper implements Function {
    public final Configuration configuration;
    public final ShadeSearch.ShadeSearchOutput shadeSearch;

    public LocationMapper(Configuration configuration, ShadeSearch.ShadeSearchOutput shadeSearchOutput) {
        this.configuration = configuration;
        this.shadeSearch = shadeSearchOutput;
    }

    @Override
    public final Object apply(Object obj) {
        TargetGroup locationData = (TargetGroup) obj;
        Intrinsics.checkNotNullParameter(locationData, "locationData");
        List instances = locationData.instances;
        Single result;
        // The empty check guards get(0) below and skips the data layer entirely.
        if (!instances.isEmpty()) {
            ShadeData shadeData = DataLayer.getShadeData();
            // Only the first instance is counted; the rest of the group plays no part in the
            // result.
            PartInstance instance = (PartInstance) instances.get(0);
            // BUFFER keeps every page the callback emits until downstream requests it; the
            // first(0L) that follows falls back to 0 if the callback completes without a value.
            Flowable source = Flowable.create(new ContextualCallback(shadeData, this.configuration, this.shadeSearch, instance), BackpressureStrategy.BUFFER);
            // The count query emits one page holding one value, the total (ShadeData.countShades).
            result = source.flatMapIterable(page -> (List) page).first(0L).subscribeOn(Schedulers.io());
        } else {
            result = Single.just(0L);
        }
        return result;
    }
}
