/*
 * Owns the local server_captures table: its schema and catalog_id index, how incoming API data
 * becomes rows, how the table is emptied or dropped, and a filtered, sorted read. Incoming records
 * pass through wrapContent, which maps each one with CaptureMapper into a TableChange for this
 * table. buildSelectQuery reads rows back. It can limit them to one capture id, or to captures
 * linked to given categories through category_capture_links, or both.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.DatabaseCursor;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.util2.Pair2;
import kotlin.collections.EmptyList;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import app.database.DatabaseConnection;
import query.ColumnType;
import query.JoinClause;
import query.QueryBuilder;
import query.QueryFactory;
import query.SortOrder;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.Set;

public final class CaptureTable extends BaseTable {

    /**
     * Creates the table, then an index on catalog_id so that lookups by catalog do not scan every
     * row.
     */
    @Override
    public final void create() {
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE server_captures (_id INTEGER PRIMARY KEY,name TEXT,description TEXT,catalog_id INTEGER,focal_length REAL,sensor_height REAL,position_x REAL,position_y REAL,position_z REAL,rotation_w REAL,rotation_x REAL,rotation_y REAL,rotation_z REAL,position REAL )");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX server_captures_catalog_id_idx ON server_captures(catalog_id ASC)");
    }

    @Override
    public final List getDependencies() {
        // Lists no dependent tables, unlike FurnitureTable, which lists category_links.
        return EmptyList.INSTANCE;
    }

    @Override
    public final Flowable wrapContent(ApiCall apiCall, Flowable apiData) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiData, "content");
        // The call is only null-checked and not inspected, so every API type is mapped the same
        // way: one TableChange per record.
        return apiData.map(CaptureMapper.INSTANCE);
    }

    @Override
    public final String getTableName() {
        return "server_captures";
    }

    @Override
    public final void clearTable(boolean dropSchema) {
        DatabaseConnection database = getDatabase();
        // true drops the whole table, false only deletes its rows
        if (dropSchema) {
            String sql = "DROP TABLE IF EXISTS ".concat("server_captures");
            ((DatabaseStatement) database).execSql(sql);
        } else {
            ((DatabaseStatement) database).delete("server_captures", null);
        }
    }

    /**
     * Runs the select and returns the cursor. A null lookupId returns every match. A null
     * parentFilterIds skips the join and selects -1 in place of category_id, so the result always
     * has 15 columns. The ColumnType list given to rawQuery follows that select order: 14 types
     * for the server_captures columns, then a LONG for category_id or -1.
     */
    public final DatabaseCursor buildSelectQuery(Long lookupId, Set<Long> parentFilterIds, SortingOrder sortingOrder) {
        // Checked before the switch below, because a switch on a null enum would throw
        // NullPointerException.
        Intrinsics.checkNotNullParameter(sortingOrder, "sorting");
        QueryBuilder mainQuery = QueryFactory.create(140);
        mainQuery.select("server_captures", false);
        if (parentFilterIds != null) {
            mainQuery.select("category_capture_links", false, "category_id");
        } else {
            // This placeholder keeps the column count and order the same as the joined case.
            mainQuery.selectValue(-1L, false);
        }
        mainQuery.from("server_captures");
        if (parentFilterIds != null) {
            JoinClause joinClause = new JoinClause("category_capture_links", "capture_id", "server_captures", "_id");
            // The category filter sits on the join, so only captures with a link to one of the
            // given categories remain. A capture linked to two listed categories can come back
            // once for each link.
            joinClause.whereIn("category_capture_links", "category_id", parentFilterIds);
            mainQuery.join(joinClause);
        }

        if (lookupId != null) {
            mainQuery.whereEquals(lookupId, "server_captures", "_id");
        }
        // Any order other than POSITION and NAME_DSC sorts by name ascending, the same as
        // NAME_ASC.
        switch (sortingOrder) {
            case POSITION:
                mainQuery.orderBy("server_captures", "position", SortOrder.ASC);
                break;
            case NAME_DSC:
                mainQuery.orderBy("server_captures", "name", SortOrder.DESC);
                break;
            case NAME_ASC:
                mainQuery.orderBy("server_captures", "name", SortOrder.ASC);
                break;
            default:
                mainQuery.orderBy("server_captures", "name", SortOrder.ASC);
                break;
        }
        DatabaseCursor results = ((DatabaseStatement) getDatabase()).rawQuery(
                mainQuery.toString(),
                ColumnType.LONG,
                ColumnType.STRING,
                ColumnType.STRING,
                ColumnType.LONG,
                ColumnType.BIG_DECIMAL,
                ColumnType.BIG_DECIMAL,
                ColumnType.BIG_DECIMAL,
                ColumnType.BIG_DECIMAL,
                ColumnType.BIG_DECIMAL,
                ColumnType.BIG_DECIMAL,
                ColumnType.BIG_DECIMAL,
                ColumnType.BIG_DECIMAL,
                ColumnType.BIG_DECIMAL,
                ColumnType.INT,
                ColumnType.LONG
        );
        return results;
    }

    /**
     * Hands the cache manager and the data type factory to BaseTable; this class keeps no state of
     * its own.
     */
    public CaptureTable(CacheManager cacheManager, CachedDataType factory) {
        super(cacheManager, factory);
    }
}
