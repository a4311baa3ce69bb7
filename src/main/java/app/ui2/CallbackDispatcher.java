/*
 * One callback object whose kind picks the behaviour and whose target holds the data, serving as
 * an RxJava error Consumer, Predicate and Condition, Flowable source, transform UpdateListener and
 * OkHttp EventListener.Factory. Each interface method switches on kind on its own, so numbers
 * overlap in meaning: kind 2 shows an error through AppOpeningManager in accept but streams home
 * pages in subscribe. The creator must pick a kind that fits both the method the object is called
 * through and the target's type, or that branch's cast fails. Kinds a switch does not list fall to
 * its default branch.
 */
package app.ui2;

import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.util.AppOpeningManager;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.HomePage;
import com.talrerel.osmose.core.model.objects.server.Trend;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.PhysicBody;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import frustum.Frustum;
import kotlin.collections.CollectionsKt;
import app.rows.FurnitureRows;
import app.catalog2.RoomFilter;
import app.catalog2.FurnitureData;
import transform.ComponentTypes;
import transform.TransformComponent;
import io.reactivex.rxjava3.functions.Consumer;
import query.ColumnType;
import app.sync.ContentValuesBuilder;
import query.QueryBuilder;
import app.database.tables.TrendCache;
import query.QueryFactory;
import app.sync.TableChange;
import app.database.tables.FurnitureTable;
import app.database.tables.HomePageTable;
import app.database3.BookmarksTable;
import app.database3.CartTable;
import app.database3.Table;
import app.database4.DatabaseStatement;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.dimension2.DimensionDisplay;
import io.reactivex.rxjava3.disposables.Disposable;
import app.geometry2.Matrix42;
import kotlin.jvm.internal.Intrinsics;
import app.material2.UsageMappings;
import app.message.ErrorDetails;
import app.message.ErrorMapper;
import app.model.furniture.Furniture2;
import app.placement.PlacedObjectSet;
import app.placement.RoomPlacementController;
import app.scene.animation.PoiSet;
import app.poi.ConfigPoint;
import io.reactivex.rxjava3.functions.Predicate;
import scene.render.Representation3D;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import app.scene3.UpdateListener;
import scripts.ScriptExecutor;
import scripts.ScriptFilesKt;
import app.selection.SelectionFeature;
import app.selection.SelectionManager;
import app.database.DatabaseConnection;
import app.tracking.TrackingStateMachine;
import tree.AccessorySlots;
import tree.NodePath;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

public final class CallbackDispatcher implements io.reactivex.rxjava3.core.FlowableOnSubscribe, Consumer, Predicate, iteration.Condition, UpdateListener, EventListener.Factory {
    /**
     * Selects the branch in each interface method; the same number means different things in
     * accept, test and subscribe.
     */
    public final int kind;
    /**
     * The object the selected branch casts and uses; its required type depends on kind and on the
     * method called.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ConfigurableFragment homePresenter = (HomePresenter) this.target;
                Throwable homeError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(homePresenter, "this$0");
                Intrinsics.checkNotNullParameter(homeError, "throwable");
                BaseActivity homeActivity = homePresenter.activity;
                Intrinsics.checkNotNull(homeActivity);
                ErrorDetails.Companion.getClass();
                // Only the mapped message is shown, not the throwable itself.
                homeActivity.showError(ErrorMapper.map(homeError).message);
                return;
            case 1:
                ConfigurableFragment projectRecapFragment = (ProjectRecapFragment) this.target;
                Throwable recapError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(projectRecapFragment, "this$0");
                Intrinsics.checkNotNullParameter(recapError, "throwable");
                BaseActivity activity = projectRecapFragment.activity;
                Intrinsics.checkNotNull(activity);
                ErrorDetails.Companion.getClass();
                activity.showError(ErrorMapper.map(recapError).message);
                return;
            case 2:
                ((AppOpeningManager) this.target).showError((Throwable) obj);
                return;
            default:
                ScriptExecutor scriptExecutor = (ScriptExecutor) this.target;
                Throwable scriptError = (Throwable) obj;
                ScriptExecutor.Companion script_files_kt2 = ScriptExecutor.Companion;
                Intrinsics.checkNotNullParameter(scriptExecutor, "this$0");
                Intrinsics.checkNotNullParameter(scriptError, "throwable");
                scriptExecutor.logNonFatalErrorDefault(scriptError, false, true);
                return;
        }
    }

    @Override
    public void onChange(Matrix42 matrix42) {
        TrackingStateMachine trackingController = (TrackingStateMachine) this.target;
        trackingController.updatePlaneMode(true);
        PlacedObjectSet placedObjectSet = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        // When there is not exactly one placed item, or a room is present, the whole group moves
        // to the matrix's translation only. Otherwise the first room takes the full matrix and a
        // snapshot of the set is stored.
        if (!placedObjectSet.hasSingleItem() || placedObjectSet.hasRoom()) {
            RoomPlacementController.moveGroupTo(matrix42.getTranslation());
        } else {
            ((TransformComponent) placedObjectSet.getFirstRoom().getComponent(ComponentTypes.TRANSFORM)).setTransform(matrix42);
            RoomPlacementController.storeSnapshot(placedObjectSet);
        }
        trackingController.updateHost();
    }

    @Override
    public EventListener create(Call call) {
        return (EventListener) this.target;
    }

    /** The engine's searches (links, config points) take the same kinds as test. */
    @Override
    public boolean matches(Object obj) {
        return test(obj);
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 8:
                return CompositeObj.pointAcceptsLink((LinkedFurniture) this.target, (ConfigPoint) obj);
            case 9:
                return DimensionDisplay.matchesOwnerOf((NodePath) this.target, (app.util2.Pair2) obj);
            case 10:
                return AccessorySlots.acceptsPoint((AccessorySlots) this.target, (ConfigPoint) obj);
            case 11:
                // The argument must be a BasicObj or null, or the cast fails.
                return ((BasicObj) this.target).equals((BasicObj) obj);
            case 14:
                return UsageMappings.matches((Long) this.target, (Map.Entry) obj);
            case 15:
                return PoiSet.isInstanceOf((Class) this.target, (SelectionFeature) obj);
            case 16:
                return SelectionManager.isBlockedBy((SelectionManager) this.target, (SelectionFeature) obj);
            case 17:
                return RoomPlacementController.overlaps((Frustum) this.target, (CompositeObj) obj);
            case 20:
                return ((iteration.Condition) this.target).matches(obj);
            default:
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls target.equals.
                return Intrinsics.areEqual(this.target, obj);
        }
    }

    @Override
    public void subscribe(io.reactivex.rxjava3.core.FlowableEmitter emitter) {
        Disposable disposable = new Disposable() { public void dispose() { } public boolean isDisposed() { return emitter.isCancelled(); } };
        switch (this.kind) {
            case 0:
                List list = (List) this.target;
                Intrinsics.checkNotNullParameter(list, "$downs");
                try {
                    // Drains the list: each emitted element is removed, so a full run leaves it
                    // empty. Example: [a, b, c] cancelled after b is emitted leaves [c] and sends
                    // no completion. The iterator must support remove; otherwise the exception
                    // goes to onError unless already cancelled.
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext() && !disposable.isDisposed()) {
                        emitter.onNext(iterator.next());
                        iterator.remove();
                    }
                } catch (Exception e) {
                    if (!disposable.isDisposed()) {
                        emitter.onError(e);
                    }
                }
                if (!disposable.isDisposed()) {
                    emitter.onComplete();
                }
                return;
            case 2:
                HomePageTable homePageTable = (HomePageTable) this.target;
                int homePageVersion = HomePageTable.VERSION;
                Intrinsics.checkNotNullParameter(homePageTable, "this$0");
                try {
                    // Home pages loaded with default arguments are emitted one by one. A cancel
                    // breaks out and skips completion, and any exception, including one thrown
                    // during loading, becomes onError.
                    for (HomePage homePage : (List<HomePage>) HomePageTable.loadHomePages$default(homePageTable, null, 1, null)) {
                        if (disposable.isDisposed()) {
                            break;
                        }
                        emitter.onNext(homePage);
                    }
                    if (!disposable.isDisposed()) {
                        emitter.onComplete();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                }
            case 3:
                TrendCache trendTable = (TrendCache) this.target;
                int trendVersion = TrendCache.schemaVersion;
                Intrinsics.checkNotNullParameter(trendTable, "this$0");
                // Reads every trend row with a null filter; rows that readTrend turns into null
                // are skipped.
                DatabaseCursor trendCursor = trendTable.queryById(null);
                try {
                    try {
                        while (!disposable.isDisposed() && trendCursor.moveToNext()) {
                            Trend trend = TrendCache.Companion.readTrend(trendCursor);
                            if (trend != null) {
                                emitter.onNext(trend);
                            }
                        }
                        if (!disposable.isDisposed()) {
                            emitter.onComplete();
                        }
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(trendCursor, t);
                    }
                }
                // Normal path: closes the cursor after completion or onError.
                CloseableKt.closeFinally(trendCursor, (Throwable) null);
                return;
            case 4:
                DatabaseConnection databaseConnection = (DatabaseConnection) this.target;
                Intrinsics.checkNotNullParameter(databaseConnection, "$database");
                try {
                    DataLayer.Companion.getClass();
                    // The first catalog must exist; if it is null the check throws and the outer
                    // handler sends the error to onError. Its id goes into every structure row.
                    Catalog catalog = DataLayer.getCatalogData().getFirstCatalog(false);
                    Intrinsics.checkNotNull(catalog);
                    long id = catalog.getId();
                    QueryBuilder rawQuery = QueryFactory.create(200);
                    // Columns are read by position below: 0 is the furniture id, 1 the category id
                    // and 2 to 5 the four strings, matching the types in rawColumns.
                    rawQuery.select("TempRawData", false, "raw_long_1", "raw_long_2", "raw_string_1", "raw_string_2", "raw_string_3", "raw_string_4");
                    rawQuery.from("TempRawData");
                    String rawSql = rawQuery.toString();
                    ColumnType[] rawColumns = {ColumnType.LONG, ColumnType.LONG, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING};
                    DatabaseCursor rawCursor = ((DatabaseStatement) databaseConnection).rawQuery(rawSql, rawColumns);
                    try {
                        ArrayList furnitureRows = new ArrayList();
                        ArrayList structureRows = new ArrayList();
                        ArrayList documentRows = new ArrayList();
                        ArrayList categoryLinks = new ArrayList();
                        LinkedHashMap categoriesByFurniture = new LinkedHashMap();
                        while (rawCursor.moveToNext() && !disposable.isDisposed()) {
                            long furnitureId = rawCursor.getLong(0);
                            long categoryId = rawCursor.getLong(1);
                            // Later rows for a furniture already seen only add their category, and
                            // their strings are ignored; a repeated category id is dropped by the
                            // set.
                            if (categoriesByFurniture.containsKey(Long.valueOf(furnitureId))) {
                                Object categories = categoriesByFurniture.get(Long.valueOf(furnitureId));
                                Intrinsics.checkNotNull(categories);
                                ((Set) categories).add(Long.valueOf(categoryId));
                            } else {
                                // First row for a furniture: starts its ordered category set and
                                // builds one furniture row, two document rows and one structure
                                // row from this row's strings. Example: rows with ids (7,1), (7,2)
                                // and (9,1) give 2 furniture rows, 4 document rows and 2 structure
                                // rows.
                                Long[] categoryIds = {Long.valueOf(categoryId)};
                                LinkedHashSet categorySet = new LinkedHashSet(MapsKt.mapCapacity(1));
                                CollectionsKt.addAll(categorySet, categoryIds);
                                categoriesByFurniture.put(Long.valueOf(furnitureId), categorySet);
                                String rawString1 = rawCursor.getString(2);
                                String rawString2 = rawCursor.getString(3);
                                String rawString3 = rawCursor.getString(4);
                                String rawString4 = rawCursor.getString(5);
                                // raw_string_2 is passed before raw_string_1 here.
                                furnitureRows.add(FurnitureRows.buildFurniture(Long.valueOf(furnitureId), furnitureId, rawString2, rawString1, rawString3));
                                documentRows.add(FurnitureRows.buildDocument(Long.valueOf(furnitureId), rawString4));
                                structureRows.add(FurnitureRows.buildStructure(Long.valueOf(furnitureId), id));
                                documentRows.add(FurnitureRows.buildExtraDocument(Long.valueOf(furnitureId), rawString4));
                            }
                        }
                        // Flattens the map into one link row per furniture and category pair in
                        // first-seen order; the example above yields links (7,1), (7,2) and (9,1).
                        Iterator entryIterator = categoriesByFurniture.entrySet().iterator();
                        while (entryIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) entryIterator.next();
                            long furnitureKey = ((Number) entry.getKey()).longValue();
                            Iterator categoryIterator = ((Set) entry.getValue()).iterator();
                            while (categoryIterator.hasNext()) {
                                long categoryKey = ((Number) categoryIterator.next()).longValue();
                                ContentValuesBuilder contentValuesBuilder = new ContentValuesBuilder();
                                Map values = contentValuesBuilder.values;
                                values.put("furniture_id", Long.valueOf(furnitureKey));
                                values.put("category_id", Long.valueOf(categoryKey));
                                categoryLinks.add(contentValuesBuilder);
                            }
                        }
                        // Four table changes go out in this order: furnitures, category_links,
                        // documents, structures. Each is skipped once cancelled, so a consumer can
                        // receive only the first few.
                        if (!disposable.isDisposed()) {
                            emitter.onNext(new TableChange("furnitures", furnitureRows));
                        }
                        if (!disposable.isDisposed()) {
                            emitter.onNext(new TableChange("category_links", categoryLinks));
                        }
                        if (!disposable.isDisposed()) {
                            emitter.onNext(new TableChange("documents", documentRows));
                        }
                        if (!disposable.isDisposed()) {
                            emitter.onNext(new TableChange("structures", structureRows));
                        }
                    } catch (Throwable t) {
                        try {
                            throw t;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(rawCursor, t);
                            throw rethrown;
                        }
                    }
                    // Normal path: the cursor is closed before completion is signalled.
                    CloseableKt.closeFinally(rawCursor, (Throwable) null);
                    if (!disposable.isDisposed()) {
                        emitter.onComplete();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                }
            case 5:
                Table bookmarksTable = (BookmarksTable) this.target;
                Intrinsics.checkNotNullParameter(bookmarksTable, "this$0");
                DatabaseConnection bookmarksConnection = bookmarksTable.getDatabase();
                QueryBuilder bookmarksQuery = QueryFactory.create(20);
                bookmarksQuery.select("bookmarks", true, "furniture_id");
                bookmarksQuery.from("bookmarks");
                String bookmarksSql = bookmarksQuery.toString();
                ColumnType[] bookmarkColumns = {ColumnType.LONG};
                DatabaseCursor bookmarkCursor = ((DatabaseStatement) bookmarksConnection).rawQuery(bookmarksSql, bookmarkColumns);
                try {
                    try {
                        // Emits each bookmarked furniture_id as a Long, one per row.
                        while (!disposable.isDisposed() && bookmarkCursor.moveToNext()) {
                            emitter.onNext(Long.valueOf(bookmarkCursor.getLong(0)));
                        }
                        if (!disposable.isDisposed()) {
                            emitter.onComplete();
                        }
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(bookmarkCursor, t);
                    }
                }
                CloseableKt.closeFinally(bookmarkCursor, (Throwable) null);
                return;
            case 6:
                Table cartTable = (CartTable) this.target;
                Intrinsics.checkNotNullParameter(cartTable, "this$0");
                QueryBuilder cartQuery = QueryFactory.create(50);
                cartQuery.select("cart", false);
                cartQuery.from("cart");
                DatabaseConnection cartConnection = cartTable.getDatabase();
                String cartSql = cartQuery.toString();
                // Column types for the cursor, in position order.
                ColumnType[] cartColumns = {ColumnType.LONG, ColumnType.INT, ColumnType.LONG, ColumnType.INT, ColumnType.LONG};
                DatabaseCursor cartCursor = ((DatabaseStatement) cartConnection).rawQuery(cartSql, cartColumns);
                try {
                    try {
                        // One map is shared across all rows, so readProjectRecap can carry state
                        // from row to row; a row for which it returns null emits nothing.
                        LinkedHashMap projectViews = new LinkedHashMap();
                        while (!disposable.isDisposed() && cartCursor.moveToNext()) {
                            ProjectRecapView recapView = CartTable.readProjectRecap(cartCursor, projectViews);
                            if (recapView != null) {
                                emitter.onNext(recapView);
                            }
                        }
                        if (!disposable.isDisposed()) {
                            emitter.onComplete();
                        }
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(cartCursor, t);
                    }
                }
                CloseableKt.closeFinally(cartCursor, (Throwable) null);
                return;
            default:
                FurnitureData furnitureQueries = (FurnitureData) this.target;
                Intrinsics.checkNotNullParameter(furnitureQueries, "this$0");
                // Furniture excluding rooms, ordered by name ascending.
                DatabaseCursor furnitureCursor = furnitureQueries.queryFurnitures(RoomFilter.EXCLUDE_ROOMS, SortingOrder.NAME_ASC);
                try {
                    try {
                        // One temp-data object is reused for every row, and only displayable
                        // furniture is emitted.
                        Furniture.FurnitureTempData furnitureTempData = new Furniture.FurnitureTempData();
                        while (!disposable.isDisposed() && furnitureCursor.moveToNext()) {
                            Furniture furniture = furnitureQueries.readFurniture(furnitureTempData, furnitureCursor, MapsKt.emptyMap());
                            if (furniture.isDisplayable()) {
                                emitter.onNext(furniture);
                            }
                        }
                        if (!disposable.isDisposed()) {
                            emitter.onComplete();
                        }
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(furnitureCursor, t);
                    }
                }
                CloseableKt.closeFinally(furnitureCursor, (Throwable) null);
                return;
        }
    }
}
