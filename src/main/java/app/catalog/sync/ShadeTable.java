/*
 * Stores shades locally and searches them. create builds the shades table, a shades_cc_search
 * table of config choices and the TempShadeTagLinks staging table. wrapContent maps downloaded
 * JSON through ShadeMapper, and clearTable drops or empties all three tables. search assembles one
 * SQL query with QueryBuilder and applies location joins, category, tag, text, id and reference
 * filters plus sorting. When tags are requested, it first refills TempShadeTagLinks so that only
 * shades found in every tag group pass.
 */
package app.catalog.sync;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.CacheManager;
import io.reactivex.rxjava3.core.Flowable;
import query.QueryMode;
import app.datalayer.factory.CachedDataType;
import query.ColumnType;
import query.Operator;
import query.JoinClause;
import query.QueryBuilder;
import query.QueryFactory;
import query.SortOrder;
import app.database.tables.BaseTable;
import app.datalayer.factory.DatabaseCursor;
import app.database4.DatabaseStatement;
import app.schema.ShadeQueries;
import kotlin.collections.EmptyList;
import app.dbutil.CollectionUtils;
import kotlin.jvm.functions.Function1;

import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;

import java.util.Arrays;
import java.util.List;

public final class ShadeTable extends BaseTable {

    public ShadeTable(CacheManager cacheManager, CachedDataType dataLayerType) {
        super(cacheManager, dataLayerType);
    }

    /**
     * TempShadeTagLinks holds (shade_id, category) pairs, where category is the index of a tag
     * group. Its _id is an INTEGER PRIMARY KEY, so SQLite assigns it when search inserts only the
     * other two columns. search's HAVING subquery looks rows up by shade_id, which is why that
     * column is indexed.
     */
    @Override
    public void create() {
        ((DatabaseStatement) getDatabase()).execSql(
                "CREATE TABLE shades (" +
                        "_id INTEGER PRIMARY KEY," +
                        "name VARCHAR," +
                        "price REAL," +
                        "catalog_id INTEGER," +
                        "reference VARCHAR," +
                        "internal_reference VARCHAR," +
                        "surface REAL," +
                        "unit VARCHAR," +
                        "description VARCHAR," +
                        "categories VARCHAR," +

                        "position INTEGER," +
                        "family TEXT," +
                        "classifier TEXT," +
                        "config_choice TEXT," +
                        "is_business BOOLEAN," +

                        "ref_pattern TEXT," +
                        "v_in_r BOOLEAN," +
                        "cost_p REAL," +
                        "subfamily TEXT," +
                        "e_name TEXT," +
                        "s_type INTEGER" +
                        " )"
        );

        ((DatabaseStatement) getDatabase()).execSql(ShadeQueries.byCatalogId);

        ((DatabaseStatement) getDatabase()).execSql(
                "CREATE TABLE shades_cc_search" +
                        " (" +
                        "_id INTEGER," +
                        "config_choice TEXT" +
                        ");"
        );

        ((DatabaseStatement) getDatabase()).execSql(ShadeQueries.searchByConfigChoice);

        // Temporary table filled by search() with the shades matching each tag group
        ((DatabaseStatement) getDatabase()).execSql(
                "CREATE TABLE TempShadeTagLinks" +
                        " (" +
                        "_id INTEGER PRIMARY KEY," +
                        "shade_id INTEGER," +
                        "category INTEGER" +
                        " )"
        );

        ((DatabaseStatement) getDatabase()).execSql(
                "CREATE INDEX TempShadeTagLinks_shade_id_idx ON TempShadeTagLinks(shade_id ASC)"
        );
    }

    @NonNull
    @Override
    public Flowable wrapContent(
            @NonNull final ApiCall call,
            @NonNull final Flowable content
    ) {
        // Each element of the stream becomes one shades row through the shared ShadeMapper; the
        // call argument plays no part.
        return content.map(ShadeMapper.INSTANCE);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "shades";
    }

    @Override
    public List getDependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public void clearTable(boolean withStructure) {
        // The same withStructure flag applies to all three tables, including the temporary tag
        // table, so they are always cleared together.
        CollectionUtils.dropTable(getDatabase(), "shades", withStructure);
        CollectionUtils.dropTable(getDatabase(), "TempShadeTagLinks", withStructure);

        CollectionUtils.dropTable(
                getDatabase(),
                "shades_cc_search",
                withStructure
        );
    }

    /**
     * The cursor's columns follow requestType: FOR_COUNT and IDS_ONLY give one LONG column, and
     * CLASSIC gives all 21 shades columns in schema order. An unsupported mode throws
     * IllegalArgumentException at the first switch. By then, any tag staging has already rewritten
     * TempShadeTagLinks, because search writes to the database before it reads from it.
     */
    @NonNull
    public DatabaseCursor search(
            @Nullable final Long id,
            @Nullable final String internalReference,
            @Nullable final String configChoice,
            @NonNull final Configuration target,
            @NonNull final PartInstance instance,
            @NonNull final ShadeSearch.ShadeSearchOutput shadeSearch,
            @NonNull final QueryMode requestType,
            @NonNull final SortingOrder sorting
    ) {
        // Staging has to happen before the main query runs, because the HAVING subquery built
        // below reads TempShadeTagLinks.
        if (shadeSearch.hasTags()) {
            final SQLiteDatabase writableDatabase =
                    ((DatabaseStatement) getDatabase()).getWritableDatabase();

            // Pairs left by a previous search are removed first; otherwise they would count toward
            // this search's groups.
            writableDatabase.delete("TempShadeTagLinks", null, null);

            QueryBuilder unionQuery = null;
            // Each entry of tags() is one group, a list of tag ids. whereIn makes a shade match a
            // group if it carries any tag of that group.
            for (int i = 0, size = shadeSearch.tags().size(); i < size; i++) {
                final List<?> tagIds = (List<?>) shadeSearch.tags()
                        .get(i);

                final QueryBuilder tagQueryBuilder = QueryFactory.create(60);

                // DISTINCT on taggable_id keeps one row per shade within a group, even when the
                // shade has several of the group's tags. This matters for the count check below.
                tagQueryBuilder.select(
                        "tag_links",
                        /*withDistinct*/true,
                        "taggable_id"
                );

                // The group index is selected as a constant column, the category of the staged row
                final QueryBuilder aliasedQuery = tagQueryBuilder.selectValue(i, false);

                aliasedQuery.from("tag_links");

                // Only links whose taggable_type is the SHADE value count, so tags attached to
                // other kinds of objects are ignored.
                aliasedQuery.whereValue(
                        "tag_links",
                        "taggable_type",
                        Taggable.TaggableType.SHADE.dbValue
                );

                aliasedQuery.whereIn(
                        "tag_links",
                        "tag_id",
                        tagIds
                );

                // The first group's query becomes the base, and later ones are unioned onto it.
                // For groups [[1,2],[5]], the union yields (shade, 0) for each shade tagged 1 or 2
                // and (shade, 1) for each shade tagged 5.
                if (unionQuery == null) unionQuery = aliasedQuery;
                else unionQuery.union(aliasedQuery);
            }

            // unionQuery stays null only if tags() has no groups, and then nothing is inserted.
            if (unionQuery != null) {
                final DatabaseStatement writeDb = (DatabaseStatement) getDatabase();

                final QueryBuilder insertQueryBuilder = QueryFactory.create(1000);

                // The unioned select feeds an INSERT into the shade_id and category columns, so
                // all staging runs as one statement inside SQLite rather than row by row in Java.
                insertQueryBuilder.insertInto(
                        "TempShadeTagLinks",
                        unionQuery,
                        "shade_id",
                        "category"
                );

                writeDb.execSql(insertQueryBuilder.toString());
            }
        }

        final QueryBuilder queryBuilder = QueryFactory.create(5000);

        // This switch fixes the shape of the SELECT, and the column-type switch at the end must
        // describe that same shape; both switches must change together.
        switch (requestType) {
            case FOR_COUNT:
                // Counting distinct _id stops a shade that is reached through several link or
                // category rows from being counted more than once.
                queryBuilder.count(
                        "shades",
                        "_id",
                        /*withDistinct*/true
                );
                break;
            case IDS_ONLY:
                queryBuilder.select(
                        "shades",
                        /*withDistinct*/true,
                        "_id"
                );
                break;
            case CLASSIC:
                // DISTINCT over all shades columns collapses the duplicate rows that the link and
                // category joins can produce.
                queryBuilder.select("shades", /*withDistinct*/true);
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported request type : " + requestType
                );
        }

        queryBuilder.from("shades");

        // The location and config-choice joins apply in every mode, so counts and id lists use the
        // same restrictions as full results.
        addJoins(queryBuilder, instance, configChoice);

        // This flag is checked first and wins over any user-chosen categories. The subquery
        // selects a shade's category links and is added to the outer query through whereSubquery.
        if (shadeSearch.onlyItemsWithoutCategories()) {

            final QueryBuilder subQueryBuilder = QueryFactory.create(60);

            subQueryBuilder.select(
                    "shade_cat_links",
                    /*withDistinct*/false,
                    "part_cat_id"
            );

            subQueryBuilder.from(
                    "shade_cat_links"
            );

            // The subquery is correlated: shade_cat_links.part_id is compared with the outer
            // shades._id.
            subQueryBuilder.whereColumn(
                    "shade_cat_links",
                    "part_id",
                    Operator.EQUAL,
                    "shades",
                    "_id"
            );

            queryBuilder.whereSubquery(subQueryBuilder);

        } else if (shadeSearch.hasCategories(/*byUser*/true)) {

            // With user-chosen categories, each shade is joined to its shade_cat_links rows whose
            // part_cat_id is in the chosen list.
            final JoinClause joinCategory = new JoinClause(
                    "shade_cat_links",
                    "part_id",
                    "shades",
                    "_id"
            );

            joinCategory.onIn(
                    "shade_cat_links",
                    "part_cat_id",
                    shadeSearch.categoryIds(/*byUser*/true)
            );

            queryBuilder.join(joinCategory);
        }

        // A shade passes when its staged rows reach at least one per group. With two groups, a
        // shade staged as (s,0) and (s,1) has two rows and passes. A shade staged only as (s,0)
        // has one row and fails.
        if (shadeSearch.hasTags()) {

            final QueryBuilder subQueryBuilder = QueryFactory.create(80);

            subQueryBuilder.select(
                    "TempShadeTagLinks",
                    /*withDistinct*/true,
                    "category"
            );

            subQueryBuilder.from("TempShadeTagLinks");

            subQueryBuilder.whereColumn(
                    "TempShadeTagLinks",
                    "shade_id",
                    Operator.EQUAL,
                    "shades",
                    "_id"
            );

            subQueryBuilder.groupBy(
                    "TempShadeTagLinks",
                    "shade_id"
            );

            // Each (shade, group) pair was staged at most once, because every group query is
            // distinct on taggable_id and carries its own index. The row count per shade is
            // therefore the number of groups it matched.
            subQueryBuilder.havingCount(
                    Operator.MORE_OR_EQUAL,
                    shadeSearch.tags().size()
            );

            queryBuilder.whereClause(subQueryBuilder);
        }

        if (shadeSearch.hasText()) {

            // The text conditions are built on a separate builder and added to this query as one
            // condition.
            final Function1 sbBlock = new ShadeSearchSubBlock(shadeSearch);

            final QueryBuilder subQueryBuilder = QueryFactory.create(100);
            sbBlock.invoke(subQueryBuilder);

            queryBuilder.whereAll(subQueryBuilder);
        }

        // id and internalReference each narrow the search to an exact match when given; null
        // leaves them out.
        if (id != null)
            queryBuilder.whereId(id, "shades", "_id");

        if (internalReference != null)
            queryBuilder.whereValue(
                    "shades",
                    "internal_reference",
                    internalReference
            );

        // No ordering is added for FOR_COUNT.
        if (requestType != QueryMode.FOR_COUNT) {
            switch (sorting) {
                case NAME_ASC:
                    queryBuilder.orderBy(
                            "shades",
                            "name",
                            SortOrder.ASC
                    );
                    break;
                case NAME_DSC:
                    queryBuilder.orderBy(
                            "shades",
                            "name",
                            SortOrder.DESC
                    );
                    break;
                case PRICE_ASC:
                    queryBuilder.orderBy(
                            "shades",
                            "price",
                            SortOrder.ASC
                    );
                    break;
                case PRICE_DSC:
                    queryBuilder.orderBy(
                            "shades",
                            "price",
                            SortOrder.DESC
                    );
                    break;
                case FAMILY_ASC:
                    queryBuilder.orderBy(
                            "shades",
                            "family",
                            SortOrder.ASC
                    );
                    break;
                case FAMILY_DSC:
                    queryBuilder.orderBy(
                            "shades",
                            "family",
                            SortOrder.DESC
                    );
                    break;
                // POSITION sorts ascending only.
                case POSITION:
                    queryBuilder.orderBy(
                            "shades",
                            "position",
                            SortOrder.ASC
                    );
                    break;
                // Any other sorting value falls back to name ascending, the same as NAME_ASC.
                default:
                    queryBuilder.orderBy("shades", "name", SortOrder.ASC);
            }
        }

        // The types must follow the SELECT's column order. For CLASSIC, that is the order of the
        // CREATE TABLE shades statement, 21 entries from _id to s_type. FOR_COUNT's single count
        // value is read with the same LONG type as IDS_ONLY's _id.
        final ColumnType[] columnsTypes;

        switch (requestType) {

            case FOR_COUNT:
            case IDS_ONLY:
                columnsTypes = new ColumnType[]{
                        ColumnType.LONG, // _id
                };
                break;

            case CLASSIC:
                columnsTypes = new ColumnType[]{
                        ColumnType.LONG, // 0 _id
                        ColumnType.STRING, // 1 name
                        ColumnType.BIG_DECIMAL, // 2 price
                        ColumnType.INT, // 3 catalog_id
                        ColumnType.STRING, // 4 reference
                        ColumnType.STRING, // 5 internal_reference
                        ColumnType.BIG_DECIMAL, // 6 surface
                        ColumnType.STRING, // 7 unit
                        ColumnType.STRING, // 8 description
                        ColumnType.STRING, // 9 categories
                        ColumnType.INT, // 10 position
                        ColumnType.STRING, // 11 family
                        ColumnType.STRING, // 12 classifier
                        ColumnType.STRING, // 13 config_choice
                        ColumnType.BOOLEAN, // 14 is_business
                        ColumnType.STRING, // 15 ref_pattern
                        ColumnType.BOOLEAN, // 16 v_in_r
                        ColumnType.BIG_DECIMAL, // 17 cost_p
                        ColumnType.STRING, // 18 subfamily
                        ColumnType.STRING, // 19 e_name
                        ColumnType.LONG, // 20 s_type
                };
                break;

            default:
                throw new IllegalArgumentException("Unsupported request type : " + requestType);
        }

        final DatabaseStatement db = (DatabaseStatement) getDatabase();
        // rawQuery gets the assembled SQL text and a fresh copy of the type array, which it uses
        // to read each column.
        return db.rawQuery(queryBuilder.toString(), Arrays.copyOf(columnsTypes, columnsTypes.length));
    }


    /**
     * Adds a join from shades._id to dressing_shade_link.shade_id. The link's zone_id is pinned to
     * the part's compatibility targetId and its dressing_id to containerId. search calls it for
     * every mode, and other queries can reuse it through the static form.
     */
    public static void addJoins(
            @NonNull final QueryBuilder queryBuilder,
            @NonNull final PartInstance instance,
            @Nullable final String configChoice
    ) {
        final JoinClause joinDressingShadLink = new JoinClause(
                "dressing_shade_link",
                "shade_id",
                "shades",
                "_id"
        );
        joinDressingShadLink.on(
                instance.compatibility().targetId,
                "dressing_shade_link",
                "zone_id"
        );
        joinDressingShadLink.on(
                instance.compatibility().containerId,
                "dressing_shade_link",
                "dressing_id"
        );

        queryBuilder.join(joinDressingShadLink);

        // A null configChoice skips shades_cc_search entirely. Otherwise the search table is
        // joined on _id, and its config_choice is pinned to the exact value given.
        if (configChoice != null) {
            final JoinClause joinConfig = new JoinClause(
                    "shades_cc_search",
                    "_id",
                    "shades",
                    "_id"
            );

            joinConfig.onValue(
                    "shades_cc_search",
                    "config_choice",
                    configChoice
            );

            queryBuilder.join(joinConfig);
        }
    }
}
