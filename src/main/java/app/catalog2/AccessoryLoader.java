/*
 * Loads the accessories of a collection of accessorizable items for one catalog by filling a
 * LoadRequest and handing it to LoaderRunner.run. The request shares this loader's 50-entry LRU
 * cache, which clear empties. It pairs RowMapper kind 0, which builds assembly locations, with
 * PriceGetter kinds 0 and 1.
 */
package app.catalog2;

import app.http.plugins.LruCache;

import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

import loader.LoadRequest;
import loader.LoaderRunner;

import app.quote.DispatchingCallback;

import java.util.Collection;

public final class AccessoryLoader extends CachedData {
    public final LruCache cache = new LruCache(50);

    public AccessoryLoader(DataLayer instance) {
        super(instance);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(instance, "instance");
    }

    @Override
    public void clear() {
        this.cache.clear();
    }

    public void loadAccessories(Collection accessorizables, Catalog associatedCatalog) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accessorizables, "accessorizables");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(associatedCatalog, "associatedCatalog");

        // One temp data object serves the whole request: RowMapper kind 0 overwrites its fields on
        // every row before building an AssemblyLocation from it.
        AssemblyLocation.LocationTempData data = new AssemblyLocation.LocationTempData();
        LoadRequest request = new LoadRequest();
        request.cache = this.cache;
        request.accessorizables = accessorizables;
        request.catalog = associatedCatalog;
        request.modifiableType = Modifiable.ModifiableType.ACCESSORIES;

        request.listener = new app.callbacks.MergedCallback(
                this,
                associatedCatalog,
                27);

        request.callback = new DispatchingCallback(this, 1);

        request.combiner = new RowMapper(this, data, 0);

        // These read cursor columns 22 and 23 as longs, the two columns RowMapper kind 0 leaves
        // unread.
        request.primaryTransform = new PriceGetter(0);
        request.secondaryTransform = new PriceGetter(1);

        LoaderRunner.run(request);
    }
}
