/*
 * Owns the predefined_projects table, which stores an id, a catalog_id and a reference per row.
 * Synced records pass through PredefinedProjectMapper, and the table can be emptied or dropped.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.CachedDataType;
import app.database.DatabaseConnection;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import java.util.List;

public final class PredefinedProjectsTable extends BaseTable {

    public PredefinedProjectsTable(CacheManager manager, CachedDataType type) {
        super(manager, type);
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall call, io.reactivex.rxjava3.core.Flowable content) {
        return content.map(PredefinedProjectMapper.INSTANCE);
    }

    @Override
    public List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public String getTableName() {
        return "predefined_projects";
    }

    @Override
    public void create() {
        getDatabase().execSql("CREATE TABLE predefined_projects (_id INTEGER PRIMARY KEY,catalog_id INTEGER,reference TEXT )");
        // Indexes catalog_id, the only non-key column indexed here.
        getDatabase().execSql("CREATE INDEX predefined_projects_catalog_id_idx ON predefined_projects(catalog_id ASC)");
    }

    @Override
    public void clearTable(boolean dropTable) {
        // true drops the table, so create() must run again before reuse; false deletes every row
        // and keeps the schema.
        if (dropTable) {
            DatabaseConnection databaseStatement = getDatabase();
            databaseStatement.execSql("DROP TABLE IF EXISTS ".concat("predefined_projects"));
            return;
        }
        getDatabase().delete("predefined_projects", null);
    }
}
