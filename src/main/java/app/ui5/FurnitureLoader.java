/*
 * RxJava mapping function that turns an emitted Catalog into a source for one piece of furniture
 * data. When an id is stored it loads by that id through the data layer. Otherwise it uses the
 * reference through a KeyedSubscriber-backed Flowable, buffered and subscribed on the IO
 * scheduler. With neither an id nor a reference it throws.
 */
package app.ui5;

import app.catalog2.FurnitureData;
import app.catalog2.KeyedSubscriber;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import app.datalayer.factory.DataLayer;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Collections;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The id and reference are fixed at construction, so every catalog passed in is looked up with the
 * same key.
 */
public final class FurnitureLoader implements Function {
    public final Long furnitureId;
    public final String furnitureRef;
    
    public FurnitureLoader(String ref, Long id) {
        super();
        this.furnitureId = id;
        this.furnitureRef = ref;
    }

    public final Object apply(Object catalog) {
        Intrinsics.checkNotNullParameter((Catalog)catalog, "it");
        Object data;
        // An id takes priority; the reference is only consulted when the id is null.
        if (this.furnitureId != null) {
            Long id = this.furnitureId;
            DataLayer.Companion.getClass();
            data = DataLayer.getFurnitureData().loadByIds(Collections.singletonList(id));
        } else {
            String ref = this.furnitureRef;
            if (ref == null) {
                // Thrown from apply, so RxJava delivers it as an error signal downstream.
                throw new IllegalArgumentException("Cannot get furniture without info");
            }
            
            DataLayer.Companion.getClass();
            FurnitureData content = DataLayer.getFurnitureData();
            // Both branches wrap the single key in a one-element list.
            List list = Collections.singletonList(ref);
            // looks the furniture up by its reference, buffered and subscribed on the IO scheduler
            data = Flowable.create(new KeyedSubscriber(content, list, 1), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
        }

        // The returned object's type depends on the branch: the loadByIds result, or the Flowable
        // built above.
        return data;
    }
}
