/*
 * Turns each Catalog the stream delivers into a list entry. Every value passed to accept is
 * wrapped in a CatalogItemBinder bound to the fragment's current CatalogAdapter. The entry is
 * appended to a list owned by the caller, which sees each addition directly.
 */
package app.screen;

import com.talrerel.osmose.android.activities.fragments.CatalogListFragment;
import com.talrerel.osmose.android.adapters.CatalogAdapter;
import com.talrerel.osmose.android.adapters.CatalogItemBinder;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CatalogCollector implements Consumer {
    public final CatalogListFragment fragment;
    /**
     * Stored by reference and changed in place. Each accepted Catalog adds exactly one binder, and
     * a duplicate Catalog gives a duplicate entry.
     */
    public final ArrayList catalogItems;

    public CatalogCollector(CatalogListFragment catalogListFragment, ArrayList arrayList) {
        this.catalogItems = arrayList;
        this.fragment = catalogListFragment;
    }

    @Override
    public void accept(Object obj) {
        ArrayList arrayList;
        Catalog catalog = (Catalog) obj;
        Intrinsics.checkNotNullParameter(catalog, "catalog");
        CatalogAdapter adapter = CatalogListFragment.getAdapter(this.fragment);
        // Throws NullPointerException when the fragment has no adapter yet, so catalogs must only
        // be delivered after it is set.
        Intrinsics.checkNotNull(adapter);
        CatalogItemBinder catalogItemBinder = new CatalogItemBinder(adapter, catalog);
        arrayList = this.catalogItems;
        arrayList.add(catalogItemBinder);
    }

}
