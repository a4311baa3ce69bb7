package com.talrerel.osmose.android.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;
import java.util.Map;

import adapter.SectionItem;
import adapter.SectionableItem;
import app.adapter.BaseItemAdapter;
import app.ui2.CatalogParametricController;
import com.talrerel.osmose.android.activities.fragments.CatalogListFragment;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import listeners.CatalogListener;

/**
 * The catalogs list (CatalogItemBinder rows): a vertical list, or a horizontal strip when the
 * catalog tabs sit at the bottom. A click opens the catalog through each listening list screen's
 * controller.
 */
public final class CatalogAdapter extends BaseItemAdapter {
    public final LinkedHashSet<CatalogListener> listeners = new LinkedHashSet<>();
    public final boolean horizontal;

    public CatalogAdapter(Fragment fragment, boolean horizontal) {
        super(fragment);
        this.horizontal = horizontal;
    }

    /** Glide options of the catalog thumbnails, one per photo style (the same table as the accesses list). */
    public static Map getGlideOptions() {
        return StyleOptionsAdapter.glideOptionsByStyle;
    }

    public static Context contextOf(CatalogAdapter adapter) {
        return adapter.getContext2();
    }

    public static boolean isHorizontal(CatalogAdapter adapter) {
        return adapter.horizontal;
    }

    @Override
    public void onItemClick(SectionableItem item, int position) {
        Object content = ((SectionItem) item).content;
        if (!(content instanceof Catalog)) {
            return;
        }
        for (CatalogListener listener : listeners) {
            if (listener instanceof CatalogListFragment) {
                CatalogParametricController controller = ((CatalogListFragment) listener).getCatalogController();
                if (controller != null) {
                    controller.showCatalog((Catalog) content);
                }
            }
        }
    }
}
