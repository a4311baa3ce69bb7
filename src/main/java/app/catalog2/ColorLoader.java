/*
 * Loads shade modifiables for a collection of colorables belonging to one catalog. colorize fills
 * a ModifiableRequest with the shared LRU cache, a filter, a row reader, a callback and
 * key/consumer helpers, then hands it to ModifiableLoader. clear empties the cache.
 */
package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.http.plugins.LruCache;
import app.quote.DispatchingCallback;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Zone;
import modifiables.ModifiableLoader;
import modifiables.ModifiableRequest;

import java.util.Collection;

public final class ColorLoader extends CachedData {
    public final LruCache cache;

    public ColorLoader(DataLayer instance) {
        super(instance);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(instance, "instance");
        // The cache holds at most 50 entries and lives as long as this loader, so repeated
        // colorize calls reuse it until clear is called.
        this.cache = new LruCache(50);
    }

    @Override
    public final void clear() {
        this.cache.clear();
    }

    public final void colorize(Collection colorables, Catalog associatedCatalog) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(colorables, "colorables");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(associatedCatalog, "associatedCatalog");
        // Each colorize call gets a fresh zone holder, which only the row mapper receives.
        Zone.ZoneTempData zoneTempData = new Zone.ZoneTempData();
        ModifiableRequest request = new ModifiableRequest();
        request.cache = this.cache;
        request.items = colorables;
        request.catalog = associatedCatalog;
        request.modifiableType = Modifiable.ModifiableType.SHADES;
        // The filter is bound to this loader and to the catalog passed in, so results are limited
        // to that catalog.
        request.filter = new ObjectFilter(this, associatedCatalog, 1);
        request.callback = new DispatchingCallback(this, 2);
        request.reader = new RowMapper(this, zoneTempData, 1);
        request.keyExtractor = new PriceGetter(2);
        request.consumer = new PriceGetter(3);
        ModifiableLoader.load(request);
    }
}
