/*
 * Turns a server record listing ids for one cache table into a Completable that runs
 * SyncOnSubscribe-backed flows over the cache manager. The ids are read as BigDecimals and
 * converted to longs. When the table has dependencies, a flow over the whole Removable runs first,
 * then a flow over the ids and table name. The result is merged with the table's stored items for
 * those ids, mapped through CartController. The merged values are reduced from 0 with
 * CountSumReducer. Only completion or an error reaches the subscriber.
 */
package app.api;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;
import com.talrerel.osmose.core.model.objects.server.Removable;

import app.cache.CacheManager;

import app.cache.CartController;

import app.cache.CountSumReducer;

import app.database.tables.BaseTable;

import app.sync.JsonObjectReader;

import app.datasource.ServerDataSource;



import app.sync.SyncOnSubscribe;

import io.reactivex.rxjava3.functions.Function;






import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;


import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
public final class RemovableContentMapper implements Function {
    public final BaseTable cache;

    public RemovableContentMapper(BaseTable baseTable) {
        this.cache = baseTable;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public Object apply(Object obj) {
        JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        Intrinsics.checkNotNullParameter(jsonObjectReader, "removableContent");
        List list = (List) jsonObjectReader.values.get("ids");
        // A record without "ids" yields an empty Removable rather than failing.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Iterable iterable = list;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each element must be a BigDecimal, or the cast throws. longValue() drops any
            // fraction and keeps only the low 64 bits of larger values.
            arrayList.add(Long.valueOf(((BigDecimal) it.next()).longValue()));
        }
        Removable removable = new Removable(arrayList);
        ServerDataSource.INSTANCE.getClass();
        CacheManager cacheManager = ServerDataSource.cacheManager();
        cacheManager.getClass();
        BaseTable baseTable = this.cache;
        Intrinsics.checkNotNullParameter(baseTable, "cache");
        // The dependent flow is created only when the table lists dependencies, and it receives
        // the whole Removable rather than just the ids.
        Flowable dependentSource = !((Collection) baseTable.getDependencies()).isEmpty() ? Flowable.create(new SyncOnSubscribe(3, removable, baseTable, cacheManager), BackpressureStrategy.BUFFER) : null;
        List<Long> ids = removable.ids;
        Intrinsics.checkNotNullExpressionValue(ids, "ids");
        // itemsFor runs now, while apply builds the chain, not at subscription time.
        Flowable source = Flowable.fromIterable((Iterable) baseTable.itemsFor(ids));
        Flowable removal;
        if (dependentSource != null) {
            String tableName = baseTable.getTableName();
            List<Long> ids2 = removable.ids;
            Intrinsics.checkNotNullExpressionValue(ids2, "ids");
            Publisher[] publishers = {dependentSource, Flowable.create(new SyncOnSubscribe(4, ids2, tableName, cacheManager), BackpressureStrategy.BUFFER)};
            // concatArray subscribes to the dependent flow first and starts the table flow only
            // after that one completes.
            removal = Flowable.concatArray(publishers);
        } else {
            String tableName = baseTable.getTableName();
            List<Long> ids2 = removable.ids;
            Intrinsics.checkNotNullExpressionValue(ids2, "ids");
            removal = Flowable.create(new SyncOnSubscribe(4, ids2, tableName, cacheManager), BackpressureStrategy.BUFFER);
        }
        baseTable.prepareDataLayer();
        Long l = 0L;
        Objects.requireNonNull(l, "defaultItem is null");
        Flowable defaultItem = Flowable.just(l);
        // If the sync flows emit nothing, a single 0 is emitted in their place.
        Flowable withDefault = removal.switchIfEmpty(defaultItem);
        // The sync values and the mapped items are merged with no fixed order between the two
        // streams.
        Flowable merged = withDefault.mergeWith(source.map(CartController.INSTANCE));
        Long seed = 0L;
        Objects.requireNonNull(seed, "seed is null");
        // The reduction starts at 0 and folds every merged Long through CountSumReducer.
        // ignoreElement then discards the sum.
        Single total = merged.reduce(seed, CountSumReducer.INSTANCE);
        return total.ignoreElement();
    }
}
