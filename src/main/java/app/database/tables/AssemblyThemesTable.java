/*
 * Owns the assembly_themes table. It creates the table with its indexes, feeds synced records
 * through AssemblyThemeMapper, clears the table, and reads back the themes of one assembly with
 * typed columns.
 */
package app.database.tables;

import app.cache.CacheManager;
import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;
import query.SortOrder;
import app.datalayer.factory.CachedDataType;
import app.database.DatabaseConnection;
import app.datalayer.factory.DatabaseCursor;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import java.util.List;

public final class AssemblyThemesTable extends BaseTable {

    public AssemblyThemesTable(CacheManager manager, CachedDataType cachedDataType) {
        super(manager, cachedDataType);
    }

    @Override
    public void create() {
        getDatabase().execSql("CREATE TABLE assembly_themes (_id INTEGER PRIMARY KEY,name VARCHAR,price INTEGER,is_default INTEGER,assembly_id INTEGER,position INTEGER )");
        getDatabase().execSql("CREATE INDEX assembly_themes_assembly_id_idx ON assembly_themes(assembly_id ASC)");
        getDatabase().execSql("CREATE INDEX assembly_themes_is_default_idx ON assembly_themes(is_default ASC)");
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall call, io.reactivex.rxjava3.core.Flowable content) {
        return content.map(AssemblyThemeMapper.INSTANCE);
    }

    @Override
    public List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public String getTableName() {
        return "assembly_themes";
    }

    @Override
    public void clearTable(boolean dropTable) {
        // Dropping removes the table itself, so create() has to run again before rows can be
        // stored. Otherwise only the rows are deleted and the schema stays.
        if (dropTable) {
            DatabaseConnection databaseStatement = getDatabase();
            databaseStatement.execSql("DROP TABLE IF EXISTS ".concat("assembly_themes"));
            return;
        }
        getDatabase().delete("assembly_themes", null);
    }

    /**
     * Selects the themes of assemblyId, optionally narrowed to one theme id and to default themes,
     * ordered by sortingOrder. For example, themeId null, onlyDefault true and PRICE_DSC give that
     * assembly's default themes, highest price first. sortingOrder must not be null, because a
     * switch on a null enum throws NullPointerException.
     */
    public DatabaseCursor selectThemes(Long themeId, long assemblyId, boolean onlyDefault, SortingOrder sortingOrder) {
        QueryBuilder query = QueryFactory.create(400);
        query.select("assembly_themes", true);
        query.from("assembly_themes");
        if (themeId != null) {
            query.whereEquals((Object) themeId, "assembly_themes", "_id");
        }
        query.whereEquals(assemblyId, "assembly_themes", "assembly_id");
        if (onlyDefault) {
            query.whereColumnEquals("assembly_themes", "is_default", Boolean.TRUE);
        }
        switch (sortingOrder) {
            case NAME_DSC -> query.orderBy("assembly_themes", "name", SortOrder.DESC);
            case PRICE_ASC -> query.orderBy("assembly_themes", "price", SortOrder.ASC);
            case PRICE_DSC -> query.orderBy("assembly_themes", "price", SortOrder.DESC);
            case POSITION -> query.orderBy("assembly_themes", "position", SortOrder.ASC);
            // The family orders fall back to name ascending here, as do NAME_ASC and any value not
            // listed.
            case FAMILY_ASC, FAMILY_DSC, NAME_ASC -> query.orderBy("assembly_themes", "name", SortOrder.ASC);
            default -> query.orderBy("assembly_themes", "name", SortOrder.ASC);
        }

        // The six types line up with the six columns in the order create() declares them, so
        // adding or reordering a column means updating this array too.
        return getDatabase().rawQuery(
            query.toString(),
            new ColumnType[]{ColumnType.LONG, ColumnType.STRING, ColumnType.BIG_DECIMAL, ColumnType.BOOLEAN, ColumnType.LONG, ColumnType.INT}
        );
    }
}
