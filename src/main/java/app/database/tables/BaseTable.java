/*
 * Shared base for cached tables: it holds the cache manager that supplies the database connection,
 * plus an optional data-layer type whose cached data is invalidated once the rows are cleared.
 * Subclasses supply clearTable and wrapContent. sync ties them together: it fetches server JSON,
 * passes it through wrapContent, keeps the TableChange items and inserts them in a single
 * insertAll call. The pipeline and list hooks here do no work and return completed or empty
 * results until a subclass overrides them.
 */
package app.database.tables;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.cache.CacheManager;
import app.cache.CacheTable;
import kotlin.collections.EmptyList;
import app.database.DatabaseConnection;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DataLayer;
import io.reactivex.rxjava3.core.Completable;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import io.reactivex.rxjava3.core.Flowable;
import com.talrerel.osmose.core.model.enums.api.ApiMode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Base class for cached tables.
 */
public abstract class BaseTable implements CacheTable {
    /**
     * One factory shared by every mapper in this package; each mapper calls
     * BaseTable.factory.create on a JSON object to read its translated fields.
     */
    @NonNull
    public static final ProductDataFactory factory = new ProductDataFactory(null);
    @NonNull
    public final CacheManager cacheManager;
    @Nullable
    public final CachedDataType dataLayerType;

    public BaseTable(
        @NonNull final CacheManager cacheManager,
        @Nullable final CachedDataType dataLayerType
    ) {
        this.cacheManager = cacheManager;
        this.dataLayerType = dataLayerType;
    }

    @NonNull
    public Completable buildSimplePipeline(
        @NonNull ApiMode mode,
        @NonNull LinkedHashMap spec
    ) {
        return Completable.complete();
    }

    /**
     * Ignores its input and returns an empty list, so itemsFor yields nothing unless a subclass
     * overrides this.
     */
    @NonNull
    public List transformList(
        @NonNull final List flowableList
    ) {
        return EmptyList.INSTANCE;
    }

    /**
     * By default no work is done and the Completable completes as soon as it is subscribed;
     * CategoriesTable overrides this to run a task.
     */
    public Completable buildPipeline(
        @NonNull final ApiMode mode,
        final boolean expectsCatalogId,
        @NonNull final LinkedHashMap spec
    ) {
        return Completable.complete();
    }

    @NonNull
    public final DatabaseConnection getDatabase() {
        // Throws NullPointerException when the cache manager has no connection, so callers get
        // either a non-null connection or a failure here.
        return Objects.requireNonNull(cacheManager.getConnection());
    }

    public abstract void clearTable(boolean recreate);

    /**
     * Turns the JSON objects that the server sends for call into the table changes to store.
     */
    public abstract Flowable wrapContent(ApiCall call, Flowable content);

    public void clear() {
        // Keeps the table and removes only its rows, as clearTable(false) does in each table
        // shown.
        clearTable(false);
    }

    /**
     * What else of the table's content goes with the removed rows of these ids (see transformList:
     * a document table's files on disk), each counted in the removal's total (RemovableContentMapper).
     */
    @NonNull
    public List itemsFor(@NonNull final List<Long> ids) {
        return transformList(ids);
    }

    public final void prepareDataLayer() {
        // Tables without a data-layer type skip the invalidation.
        if (Objects.nonNull(dataLayerType)) {
            DataLayer.getInstance().getData(dataLayerType).invalidate();
        }
    }

    public void reset(final boolean resetSlaveUser, final boolean keepGlobalData) {
        // With keepGlobalData true nothing happens; otherwise the rows are removed first and the
        // cached data of dataLayerType is invalidated afterwards, in that order.
        if (!keepGlobalData) {
            clearTable(false);
            prepareDataLayer();
        }
    }

    @Nullable
    public String getSortKey() {
        return null;
    }

    public int getColumnWidth() {
        return 160;
    }

    /**
     * Fetches request (nothing when it is null) and stores the objects it answers in this table
     * through wrapContent; gives the number of changes written.
     */
    public int sync(@Nullable final RequestData request, @Nullable final Object unused) {
        // A null request fetches nothing and reports zero changes.
        if (request == null) {
            return 0;
        }
        // Authenticated requests use the DIRECT fetch mode and all others use CACHED; getService
        // then blocks the calling thread until the service is available.
        final app.api2.FetchMode mode = request.authenticated ? app.api2.FetchMode.DIRECT : app.api2.FetchMode.CACHED;
        final com.talrerel.osmose.android.api.ApiService api = app.api2.ApiServices.getService(mode).blockingGet();
        // A single-object request becomes a one-item Flowable. A list request is flattened with
        // concatMapIterable, so the objects keep the server's order. Each object goes through
        // ContentHashMapper before wrapContent sees it.
        final Flowable<Object> objects = request.singleObject
            ? api.object(request.path, request.parameters).toFlowable().map(app.api2.ContentHashMapper.INSTANCE)
            : api.objects(request.path, request.parameters).concatMapIterable(list -> list).map(app.api2.ContentHashMapper.INSTANCE);
        // The call is marked TALREREL with GET, so a table that switches on call.type, as
        // CategoriesTable does, picks its TALREREL mapper for this data.
        final ApiCall call = new ApiCall(com.talrerel.osmose.core.model.enums.api.ApiType.TALREREL,
            com.talrerel.osmose.core.model.enums.api.ApiCallMode.GET, request.path, null, request.parameters, request.body, null);
        // Blocks until wrapContent's whole stream has finished and collects every item into one
        // list.
        @SuppressWarnings("unchecked") final List<Object> changes = (List<Object>) wrapContent(call, objects).toList().blockingGet();
        final java.util.ArrayList<app.sync.TableChange> written = new java.util.ArrayList<>();
        // Items that are not TableChange are dropped: if wrapContent emits three items and two of
        // them are TableChange, those two are inserted and 2 is returned.
        for (final Object change : changes) {
            if (change instanceof app.sync.TableChange) written.add((app.sync.TableChange) change);
        }
        getDatabase().insertAll(written);
        // The count is of TableChange objects, not of the rows they hold.
        return written.size();
    }
}
