/*
 * Streams furniture search results into an RxJava Flowable each time it is subscribed. It indexes
 * the given categories by id, runs queryFurnitures on the FurnitureData store with every stored
 * filter, and gives the resulting cursor to a loader from LoaderFactory.create(100). The loader
 * gets FurnitureRowMapper with the category map, FurnitureDisplayFilter,
 * FillAllFurnitureListAction as its finish action, and the emitter, and is then started. The
 * cursor is closed whether loading succeeds or fails. Completion is signalled only if the
 * subscriber has not cancelled, and an Exception is passed to onError instead of being thrown.
 */
package app.catalog2;

import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch;
import com.talrerel.osmose.core.model.objects.server.Category;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import app.datalayer.factory.DatabaseCursor;

import loader.LoaderBuilder;
import loader.LoaderFactory;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FurnitureSearchSubscriber implements io.reactivex.rxjava3.core.FlowableOnSubscribe {
    public final Iterable categories;
    public final FurnitureData store;
    public final List ids;
    public final List references;
    public final Long parentId;
    public final FurnitureSearch search;
    public final ParametricInformation parametricInformation;
    public final RoomFilter roomRule;
    public final SortingOrder sorting;
    public final DisplayableFilter displayableRule;

    public FurnitureSearchSubscriber(Iterable categories, FurnitureData store, List ids, List references, Long parentId, FurnitureSearch furnitureSearch, ParametricInformation parametricInformation, RoomFilter roomFilter, SortingOrder sortingOrder, DisplayableFilter displayableFilter) {

        this.categories = categories;
        this.store = store;
        this.ids = ids;
        this.references = references;
        this.parentId = parentId;
        this.search = furnitureSearch;
        this.parametricInformation = parametricInformation;
        this.roomRule = roomFilter;
        this.sorting = sortingOrder;
        this.displayableRule = displayableFilter;
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.FlowableEmitter emitter) throws Throwable {
        List ids = this.ids;
        List references = this.references;
        Long parentId = this.parentId;
        FurnitureSearch furnitureSearch = this.search;
        ParametricInformation parametricInformation = this.parametricInformation;
        FurnitureData dataLayer = this.store;
        // The store, room rule, sorting and displayable rule must be non-null. These checks sit
        // outside the try, so a null throws out of subscribe and never reaches onError. Ids,
        // references, parentId, search, parametric information and categories may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataLayer, "this$0");
        RoomFilter roomFilter = this.roomRule;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roomFilter, "$roomRule");
        SortingOrder sortingOrder = this.sorting;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortingOrder, "$sorting");
        DisplayableFilter displayableFilter = this.displayableRule;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(displayableFilter, "$displayableRule");

        try {
            // Insertion order keeps the categories' order. Duplicate ids collapse: for ids 5, 3, 5
            // the keys are [5, 3], and key 5 maps to the third category.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterable iterable = this.categories;
            if (iterable != null) {
                for (Object obj : iterable) {
                    linkedHashMap.put(((Category) obj).id(), obj);
                }
            }
            // Null categories give a null key set, while an empty iterable gives an empty set, so
            // queryFurnitures can tell the two cases apart.
            Set keySet = iterable != null ? linkedHashMap.keySet() : null;
            DatabaseCursor furnitures = dataLayer.queryFurnitures(ids, references, keySet, parentId, furnitureSearch, parametricInformation, roomFilter, sortingOrder);
            try {
                // Created empty for each subscription and shared only with the display filter, so
                // its contents last for this one run.
                LinkedHashSet finishedFurnitureIds = new LinkedHashSet();
                // One temp data instance for the whole run, given to the row mapper.
                Furniture.FurnitureTempData tempData = new Furniture.FurnitureTempData();
                LoaderBuilder.Companion.getClass();
                LoaderBuilder builder = LoaderFactory.create(100);
                builder.setCursor(furnitures);
                builder.finishAction = new FillAllFurnitureListAction(dataLayer);
                builder.rowMapper = new FurnitureRowMapper(dataLayer, tempData, linkedHashMap);
                builder.emitter = emitter;
                builder.filter = new FurnitureDisplayFilter(finishedFurnitureIds, displayableFilter);
                builder.start();
            } catch (Throwable th) {
                // Closes the cursor while keeping the original failure
                kotlin.io.CloseableKt.closeFinally(furnitures, th);
                // Rethrown after closing, so the outer catch reports it through onError if it is
                // an Exception; an Error leaves subscribe.
                throw th;
            }
            // On success the cursor is closed with no prior cause. A failure while closing still
            // reaches the outer catch and onError.
            kotlin.io.CloseableKt.closeFinally(furnitures, null);
            // A cancelled subscriber gets no completion signal.
            if (!emitter.isCancelled()) {
                emitter.onComplete();
            }
        } catch (Exception e) {
            // Failures in the query, the loading or the close reach the subscriber here instead of
            // being thrown.
            emitter.onError(e);
        }
    }
}
