/*
 * Defines the photo_versions cache table: its name, its creation SQL, how it is cleared, the
 * cursor over its document files, and how synced content becomes row changes. Each synced record
 * passes through PhotoVersionsMapper, which yields at most one row per record.
 */
package versions;

import app.cache.CacheManager;
import app.database.tables.BaseTable;
import app.datalayer.factory.DatabaseCursor;
import app.datalayer.factory.CachedDataType;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import app.database.DatabaseConnection;
import app.util3.CacheQueries;
import tabledefs.TableDefinition;
import io.reactivex.rxjava3.core.Flowable;
import java.util.LinkedHashMap;
import java.util.List;

public final class PhotoVersionsTable extends BaseTable implements TableDefinition {
    public PhotoVersionsTable(CacheManager cacheManager, CachedDataType cachedDataType) {
        super(cacheManager, cachedDataType);
    }

    @Override
    public final String getTableName() {
        return "photo_versions";
    }

    @Override
    public final List getDependencies() {
        // An empty list: no other table is declared as a dependency.
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final void create() {
        // The table SQL runs before the index SQL, because an index can only be built on an
        // existing table.
        getDatabase().execSql(app.database.schema.PhotoVersionsTable.createTableSql);
        getDatabase().execSql(app.database.schema.PhotoVersionsTable.createIndexSql);
    }

    @Override
    public final void clearTable(boolean z) {
        DatabaseConnection database = getDatabase();
        // true drops the whole table, so create must run again before the table is used; false
        // deletes every row and keeps the schema.
        if (z) {
            database.execSql("DROP TABLE IF EXISTS " + getTableName());
        } else {
            database.delete(getTableName(), null);
        }
    }

    @Override
    public final DatabaseCursor getCursor() {
        // The query is given this table's name and the strings "photo" and "photoversion" as they
        // stand.
        return CacheQueries.queryDocumentFiles(getDatabase(), "photo_versions", "photo", "photoversion");
    }

    @Override
    public final void fillColumns(LinkedHashMap linkedHashMap) {
        CacheQueries.updateDownloadedDocuments(getDatabase(), linkedHashMap);
    }

    @Override
    public final Flowable wrapContent(ApiCall apiCall, Flowable syncContent) {
        return syncContent.map(new PhotoVersionsMapper(this));
    }
}
