/*
 * Cached table of categories. create builds the categories table with its indexes and also the
 * category_links table. wrapContent picks a mapper by the API type of the call that fetched the
 * data. query reads categories back with its filters bound as parameters and two link subqueries
 * appended. clearTable removes the rows or drops the table, and buildPipeline wraps a task on this
 * table in a Completable; CategoryMapper writes the same column names that create defines and
 * query selects.
 */
package app.database.tables;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.cache.CacheManager;
import app.category.CategoryDataSource;
import kotlin.collections.EmptyList;
import io.reactivex.rxjava3.core.Completable;
import app.database.DatabaseConnection;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.hbm.HbmCategoryMapper;
import app.hbm.HbmCategorySync;
import app.hbm.HbmTranslationMapper;
import io.reactivex.rxjava3.core.Flowable;
import app.schema.CategoryQueries;
import query.Operator;
import query.ColumnType;
import query.QueryBuilder;
import query.SortOrder;
import app.datalayer.factory.DatabaseCursor;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import query.QueryFactory;
import com.talrerel.osmose.core.model.enums.api.ApiMode;
import com.talrerel.osmose.core.model.enums.api.ApiType;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.LinkedHashMap;
import java.util.List;

public final class CategoriesTable extends BaseTable implements CategoryDataSource {
    public static final int defaultValue = 0;
    static final String TABLE_NAME = "categories";

    public CategoriesTable(
        @NonNull final CacheManager cacheManager,
        @Nullable final CachedDataType dataLayerType
    ) {
        super(cacheManager, dataLayerType);
    }

    // Adds the category link and capture link sub-queries, both matched on the category id
    public static void addCategoryLinkQueries(final QueryBuilder query) {
        // Each subquery counts the link rows whose category_id matches categories._id; both go
        // in typed as INTEGER. The 250 passed to create is an initial size.
        final QueryBuilder linkQuery = QueryFactory.create(250);
        linkQuery.select("category_links", "_id", true);
        linkQuery.from("category_links");
        final Operator equal = Operator.EQUAL;
        linkQuery.whereColumns("category_links", "category_id", equal, "categories", "_id");
        // The two subqueries supply the last two cursor columns, read as INT in query, in this
        // order: category_links first, then category_capture_links.
        query.addSubquery(linkQuery, "INTEGER");
        final QueryBuilder captureLinkQuery = QueryFactory.create(250);
        captureLinkQuery.select("category_capture_links", "_id", true);
        captureLinkQuery.from("category_capture_links");
        captureLinkQuery.whereColumns("category_capture_links", "category_id", equal, "categories", "_id");
        query.addSubquery(captureLinkQuery, "INTEGER");
    }

    @Override
    public void create() {
        // This is a plain CREATE TABLE without IF NOT EXISTS, so it throws if categories already
        // exists; create must run on a fresh database or after clearTable(true).
        final String BOOL = "BOOLEAN";
        final String INT = "INTEGER";
        final String TEXT = "TEXT";

        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE " + TABLE_NAME + " (" +
            "_id " + INT + " PRIMARY KEY," +
            "parent_id " + INT + "," +
            "name " + TEXT + "," +
            "reference " + TEXT + "," +
            "has_furnitures " + BOOL + "," +
            "has_captures " + BOOL + "," +
            "has_predefined_projects " + BOOL + "," +
            "main_category " + BOOL + "," +
            "catalog_id " + INT + "," +
            "position " + INT + "," +
            "short_name " + TEXT + "," +
            "subtitle " + TEXT + "," +
            "photo_style " + TEXT + "," +
            "parametric_entry_point " + TEXT + "," +
            "children_order " + TEXT + "," +
            "url " + TEXT + "," +
            "c_id " + INT +
            " )");

        ((DatabaseStatement) getDatabase()).execSql(CategoryQueries.byParentId);
        ((DatabaseStatement) getDatabase()).execSql(CategoryQueries.byCatalogId);
        ((DatabaseStatement) getDatabase()).execSql(CategoryQueries.byMainCategory);

        // category_links is created with IF NOT EXISTS, so repeated create calls keep its rows;
        // clearTable only acts on categories and never touches this table.
        final String INT2 = "INTEGER";

        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE IF NOT EXISTS category_links (" +
            "_id " + INT2 + " PRIMARY KEY," +
            "category_id " + INT2 + "," +
            "furniture_id " + INT2 +
            " )");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX IF NOT EXISTS category_links_category_id_idx ON category_links(category_id ASC)");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX IF NOT EXISTS category_links_furniture_id_idx ON category_links(furniture_id ASC)");
    }

    @NonNull
    @Override
    public Flowable wrapContent(@NonNull final ApiCall call, @NonNull final Flowable data) {
        // The null check comes first because a switch on a null enum throws NullPointerException
        // instead of giving this message.
        final ApiType contentSource = call.type;
        if (contentSource == null) throw new IllegalArgumentException("Unsupported api type : " + call.type);
        switch (contentSource) {
            case TALREREL:
                // Data fetched by sync arrives here, since sync builds its ApiCall with TALREREL.
                return data.map(CategoryMapper.instance);
            case HBM_CATEGORIES:
                // The counter is reset under HbmCategorySync.LOCK. The reset happens when
                // wrapContent is called, not when the returned Flowable is later subscribed.
                synchronized (HbmCategorySync.LOCK) {
                    HbmCategorySync.syncCounter = 0;
                }
                return data.map(HbmCategoryMapper.instance);
            case HBM_CATEGORIES_TRANSLATIONS:
                // Each item is turned into its own Flowable, and flatMap merges them without
                // delaying errors, with concurrency and prefetch both set to
                // Flowable.bufferSize(); the merged output need not keep the input order.
                return data.flatMap(new HbmTranslationMapper(getDatabase()), false, Flowable.bufferSize(), Flowable.bufferSize());
            default:
                // Any type other than the three above is rejected with the same message.
                throw new IllegalArgumentException("Unsupported api type : " + call.type);
        }
    }

    @Override
    public Completable buildPipeline(
        @NonNull final ApiMode mode,
        final boolean expectsCatalogId,
        @NonNull final LinkedHashMap spec
    ) {
        // The work is lazy: TargetRunnable runs only when the Completable is subscribed, and again
        // on each further subscription.
        return Completable.fromRunnable(new app.tasks.TargetRunnable(this, 19));
    }

    /**
     * The category columns in table order, then the link counts, sorted by position. New SQL: the
     * filter values are bound as parameters.
     */
    @NonNull
    @Override
    public DatabaseCursor query(@Nullable final Catalog catalog, @Nullable final Long parentId, final boolean rootOnly, @Nullable final Long id, @Nullable final Long key) {
        final QueryBuilder query = QueryFactory.create(500);
        query.select(TABLE_NAME, false, "_id", "parent_id", "name", "reference", "has_furnitures", "has_captures",
            "has_predefined_projects", "main_category", "catalog_id", "position", "short_name", "subtitle", "photo_style",
            "parametric_entry_point", "children_order", "url", "c_id");
        // The subqueries are added after the column select, so their two values come after c_id,
        // where the ColumnType list expects them.
        addCategoryLinkQueries(query);
        query.from(TABLE_NAME);
        // Holds a value for each ? in the order the where calls add them; for example, catalog id
        // 4 and parentId 12 give ["4", "12"].
        final List<String> args = new java.util.ArrayList<>();
        if (catalog != null) {
            query.where(TABLE_NAME + ".catalog_id = ?");
            args.add(String.valueOf(catalog.getId()));
        }
        if (parentId != null && parentId < 0) {
            // -1 asks for the main categories: the mapper stores no parent_id for them.
            query.where(TABLE_NAME + ".parent_id IS NULL");
        } else if (parentId != null) {
            query.where(TABLE_NAME + ".parent_id = ?");
            args.add(String.valueOf(parentId));
        }
        // rootOnly adds a literal test and no argument.
        if (rootOnly) query.where(TABLE_NAME + ".main_category = 1");
        // Each non-null value among id and key adds its own _id = ? clause and argument, so giving
        // both yields two such clauses and two arguments.
        for (final Long rowKey : new Long[]{id, key}) {
            if (rowKey != null) {
                query.where(TABLE_NAME + "._id = ?");
                args.add(String.valueOf(rowKey));
            }
        }
        query.orderBy(TABLE_NAME, "position", SortOrder.ASC);
        // There are nineteen column types. The first 17 match the selected columns in order: _id
        // LONG, parent_id LONG, name and reference STRING, four BOOLEAN flags, catalog_id LONG,
        // position INT, six STRING columns, c_id LONG. The last two are INT, one for each
        // subquery.
        return ((DatabaseStatement) getDatabase()).rawQuery(query.toString(), args.toArray(new String[0]),
            ColumnType.LONG, ColumnType.LONG, ColumnType.STRING, ColumnType.STRING, ColumnType.BOOLEAN, ColumnType.BOOLEAN,
            ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.LONG, ColumnType.INT, ColumnType.STRING, ColumnType.STRING,
            ColumnType.STRING, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING, ColumnType.LONG, ColumnType.INT,
            ColumnType.INT);
    }

    @Nullable
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public List getDependencies() {
        // No other table is declared as a dependency.
        return EmptyList.INSTANCE;
    }

    @Override
    public void clearTable(final boolean recreate) {
        final DatabaseConnection database = getDatabase();
        // recreate drops categories, so create must run again before the table is used; otherwise
        // delete is called with a null where clause and the table is kept.
        if (recreate) {
            ((DatabaseStatement) database).execSql("DROP TABLE IF EXISTS " + getTableName());
        } else {
            ((DatabaseStatement) database).delete(getTableName(), null);
        }
    }
}
