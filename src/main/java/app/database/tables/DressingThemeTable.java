/*
 * Defines the dressing_themes table of the catalog cache: create builds it with an index on
 * dressing_id, wrapContent turns each downloaded theme into a row through DressingThemeMapper, and
 * clearTable drops or empties it. Reads go through queryShades, which for the CLASSIC mode hands
 * over to selectThemes and otherwise builds an id or count query with the same filters and the
 * same order.
 */
package app.database.tables;

import app.cache.CacheManager;
import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;
import query.SortOrder;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DatabaseCursor;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import java.util.List;

import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import query.QueryMode;

/** The shade themes of the dressings (CacheType.DRESSING_THEMES), laid out as AssemblyThemesTable. */
public final class DressingThemeTable extends BaseTable {

    public DressingThemeTable(CacheManager manager, CachedDataType cachedDataType) {
        super(manager, cachedDataType);
    }

    @Override
    public void create() {
        getDatabase().execSql("CREATE TABLE dressing_themes (_id INTEGER PRIMARY KEY,name VARCHAR,price REAL,is_default INTEGER,dressing_id INTEGER,position INTEGER )");
        // The index serves the dressing_id filter that both queries always apply.
        getDatabase().execSql("CREATE INDEX dressing_themes_dressing_id_idx ON dressing_themes(dressing_id ASC)");
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall call, io.reactivex.rxjava3.core.Flowable content) {
        return content.map(DressingThemeMapper.INSTANCE);
    }

    @Override
    public List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public String getTableName() {
        return "dressing_themes";
    }

    @Override
    public void clearTable(boolean dropTable) {
        // Dropping removes the table itself, so create must run again before the table is used;
        // otherwise only the rows are deleted.
        if (dropTable) {
            getDatabase().execSql("DROP TABLE IF EXISTS dressing_themes");
            return;
        }
        getDatabase().delete("dressing_themes", null);
    }

    /**
     * The themes of one dressing as {@link #selectThemes} narrows and sorts them, read as mode
     * asks: their ids (IDS_ONLY), their number in one row (FOR_COUNT) or their rows. A theme holds
     * no shade criteria, so the search and the reference do not narrow it.
     */
    public DatabaseCursor queryShades(Long themeId, String reference, long dressingId,
            ShadeSearch.ShadeSearchOutput search, boolean onlyDefault, QueryMode mode, SortingOrder sortingOrder) {
        // CLASSIC needs full rows, so it reuses selectThemes; the search and the reference are
        // ignored on every path.
        if (mode == QueryMode.CLASSIC) {
            return selectThemes(themeId, dressingId, onlyDefault, sortingOrder);
        }
        QueryBuilder query = QueryFactory.create(400);
        if (mode == QueryMode.FOR_COUNT) {
            // FOR_COUNT reads one row holding the count of _id; the other non-CLASSIC modes read
            // only the _id column.
            query.count("dressing_themes", "_id", true);
        } else {
            query.select("dressing_themes", true, "_id");
        }
        query.from("dressing_themes");
        // A themeId narrows the result to one theme; null keeps every theme of the dressing.
        if (themeId != null) {
            query.whereEquals((Object) themeId, "dressing_themes", "_id");
        }
        query.whereEquals(dressingId, "dressing_themes", "dressing_id");
        if (onlyDefault) {
            query.whereColumnEquals("dressing_themes", "is_default", Boolean.TRUE);
        }
        // A count needs no ordering, so sorting is skipped for FOR_COUNT.
        if (mode != QueryMode.FOR_COUNT) {
            switch (sortingOrder) {
                case NAME_DSC -> query.orderBy("dressing_themes", "name", SortOrder.DESC);
                case PRICE_ASC -> query.orderBy("dressing_themes", "price", SortOrder.ASC);
                case PRICE_DSC -> query.orderBy("dressing_themes", "price", SortOrder.DESC);
                case POSITION -> query.orderBy("dressing_themes", "position", SortOrder.ASC);
                // Any other order falls back to name ascending.
                default -> query.orderBy("dressing_themes", "name", SortOrder.ASC);
            }
        }
        // Both result shapes hold a single long column, so one ColumnType describes either.
        return getDatabase().rawQuery(query.toString(), new ColumnType[]{ColumnType.LONG});
    }

    /**
     * The themes of one dressing (columns in table order), narrowed to themeId when given and to
     * the default theme when onlyDefault, sorted by the catalog's order.
     */
    public DatabaseCursor selectThemes(Long themeId, long dressingId, boolean onlyDefault, SortingOrder sortingOrder) {
        QueryBuilder query = QueryFactory.create(400);
        query.select("dressing_themes", true);
        query.from("dressing_themes");
        if (themeId != null) {
            query.whereEquals((Object) themeId, "dressing_themes", "_id");
        }
        query.whereEquals(dressingId, "dressing_themes", "dressing_id");
        // is_default is an INTEGER column, so TRUE matches the rows the mapper wrote with a true
        // flag.
        if (onlyDefault) {
            query.whereColumnEquals("dressing_themes", "is_default", Boolean.TRUE);
        }
        // Same sort mapping as queryShades; for example PRICE_DSC puts the most expensive theme
        // first.
        switch (sortingOrder) {
            case NAME_DSC -> query.orderBy("dressing_themes", "name", SortOrder.DESC);
            case PRICE_ASC -> query.orderBy("dressing_themes", "price", SortOrder.ASC);
            case PRICE_DSC -> query.orderBy("dressing_themes", "price", SortOrder.DESC);
            case POSITION -> query.orderBy("dressing_themes", "position", SortOrder.ASC);
            default -> query.orderBy("dressing_themes", "name", SortOrder.ASC);
        }
        // The six types follow the create order: _id LONG, name STRING, price BIG_DECIMAL,
        // is_default BOOLEAN, dressing_id LONG, position INT; a change to the table's columns
        // needs this list changed too.
        return getDatabase().rawQuery(
            query.toString(),
            new ColumnType[]{ColumnType.LONG, ColumnType.STRING, ColumnType.BIG_DECIMAL, ColumnType.BOOLEAN, ColumnType.LONG, ColumnType.INT}
        );
    }
}
