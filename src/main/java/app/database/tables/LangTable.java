/*
 * Defines the langs cache table, fills it by mapping each API record through LangMapper, and
 * offers a lookup of language codes by id. It declares no dependent tables.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.DatabaseCursor;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import kotlin.collections.EmptyList;
import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;

import java.util.List;
import java.util.Set;

public final class LangTable extends BaseTable {
    @Override
    public final String getTableName() {
        return "langs";
    }

    /**
     * name and code are NOT NULL, so a mapped row where either one is null cannot be inserted.
     */
    @Override
    public final void create() {
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE langs (_id INTEGER PRIMARY KEY,name TEXT NOT NULL,code TEXT NOT NULL )");
    }

    @Override
    public final io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall apiCall, io.reactivex.rxjava3.core.Flowable content) {
        return content.map(LangMapper.INSTANCE);
    }

    @Override
    public final List getDependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final void clearTable(boolean dropTable) {
        // true drops the table; false deletes its rows and keeps the schema.
        if (dropTable) {
            ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS " + "langs");
        } else {
            ((DatabaseStatement) getDatabase()).delete("langs", null);
        }
    }

    public LangTable(CacheManager cache, CachedDataType dataLayerType) {
        super(cache, dataLayerType);
    }

    /**
     * Returns an open cursor over _id and code for the given ids, which the caller must close. The
     * column types are declared in the same order as the selected columns.
     */
    public final DatabaseCursor queryByIds(Set ids) {
        QueryBuilder queryBuilder = QueryFactory.create(100);
        queryBuilder.select("langs", true, "_id", "code");
        queryBuilder.from("langs");
        queryBuilder.whereIn("langs", "_id", ids);
        ColumnType[] columnTypes = {ColumnType.LONG, ColumnType.STRING};
        return ((DatabaseStatement) getDatabase()).rawQuery(queryBuilder.toString(), columnTypes);
    }
}
