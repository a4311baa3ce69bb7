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

public final class VideoVersionsTable extends BaseTable implements TableDefinition {
    public VideoVersionsTable(CacheManager cacheManager, CachedDataType cachedDataType) {
        super(cacheManager, cachedDataType);
    }

    @Override
    public final String getTableName() {
        return "video_versions";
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
        getDatabase().execSql(app.database.schema.VideoVersionsTable.createTableSql);
        getDatabase().execSql(app.database.schema.VideoVersionsTable.createIndexSql);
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
        // The query is given this table's name and the strings "videofile" and "videoversion" as
        // they stand.
        return CacheQueries.queryDocumentFiles(getDatabase(), "video_versions", "videofile", "videoversion");
    }

    @Override
    public final void fillColumns(LinkedHashMap linkedHashMap) {
        CacheQueries.updateDownloadedDocuments(getDatabase(), linkedHashMap);
    }

    @Override
    public final Flowable wrapContent(ApiCall apiCall, Flowable syncContent) {
        // apiCall is not read here; each emitted record is mapped to one TableChange.
        return syncContent.map(new VideoVersionsMapper(this));
    }
}
