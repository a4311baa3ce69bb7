/*
 * An RxJava Function that maps a list of categories to the result of a furniture search. It
 * combines the stored FurnitureSearch and filter with the fragment's current parametric
 * information, and always asks the data layer to exclude rooms.
 */
package app.catalog.ui;

import app.catalog2.DisplayableFilter;
import app.catalog2.RoomFilter;
import app.datalayer.factory.DataLayer;
import app.ui2.CatalogParametricController;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch;

import io.reactivex.rxjava3.functions.Function;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryFurnitureSearchMapper implements Function {
    public final DisplayableFilter filter;
    public final CatalogCategoryChildFragment fragment;
    public final FurnitureSearch search;

    public CategoryFurnitureSearchMapper(FurnitureSearch furnitureSearch, CatalogCategoryChildFragment catalogCategoryChildFragment, DisplayableFilter displayableFilter) {
        this.search = furnitureSearch;
        this.fragment = catalogCategoryChildFragment;
        this.filter = displayableFilter;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "categories");
        // The parametric information is read when apply runs, not at construction, so each emitted
        // category list is searched with the controller's state at that moment.
        return DataLayer.getFurnitureData().search((Collection) list, this.search, ((CatalogParametricController) this.fragment.getParametricController()).getParametricInformation(), this.filter, RoomFilter.EXCLUDE_ROOMS);
    }
}
