package app.catalog;

import app.configurator.SearchHolder;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch;

/**
 * Hands out a new furniture search on every call; active says whether the search is in use.
 */
public final class FurnitureSearchProvider extends SearchHolder {
    public boolean active;

    @Override
    public Search createSearch() {
        return new FurnitureSearch();
    }
}
