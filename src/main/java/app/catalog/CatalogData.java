package app.catalog;

import app.configurator.SearchHolder;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch;

/**
 * State of a catalog screen: its navigation stack and view index (from SearchHolder), its furniture
 * search, created on first use; active says whether the search is in use, fullscreen whether the
 * catalog fills the screen.
 */
public final class CatalogData extends SearchHolder {
    public boolean active;
    public boolean fullscreen;

    @Override
    public Search createSearch() {
        return new FurnitureSearch();
    }
}
