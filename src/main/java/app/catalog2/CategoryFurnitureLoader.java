/*
 * An RxJava mapping function that turns a category into a Single of its items. The items are
 * loaded through FurnitureData, keeping only displayable ones and excluding rooms, with no second
 * filter.
 */
package app.catalog2;

import com.talrerel.osmose.core.model.objects.server.Category;

public final class CategoryFurnitureLoader implements io.reactivex.rxjava3.functions.Function {
    public final FurnitureData loader;

    public CategoryFurnitureLoader(FurnitureData itemContent) {
        this.loader = itemContent;
    }

    @Override
    public final Object apply(Object value) {
        Category category = (Category) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "category");
        DisplayableFilter displayableFilter = DisplayableFilter.ONLY_DISPLAYABLE;
        io.reactivex.rxjava3.core.Flowable items = this.loader.loadItems(category, null, displayableFilter, RoomFilter.EXCLUDE_ROOMS);
        items.getClass();
        // singleOrError makes the Single fail unless the flowable emits exactly one value.
        return items.singleOrError();
    }
}
