/*
 * Owns the zones table. It creates the columns, maps each synced record through a ZoneMapper bound
 * to this table, and clears the table by dropping it or deleting its rows.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.CachedDataType;
import app.database.DatabaseConnection;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import java.util.List;

public final class ZonesTable extends BaseTable {

    public ZonesTable(CacheManager manager, CachedDataType cachedDataType) {
        super(manager, cachedDataType);
    }

    @Override
    public void create() {
        // ZoneMapper writes its builder under these same column names, including the short ones
        // v_in_r and l_u_p_c.
        getDatabase().execSql("CREATE TABLE zones (_id INTEGER PRIMARY KEY,name TEXT,guidance TEXT,material_ids TEXT,position INTEGER,config_target TEXT,rotation_increment INTEGER,v_in_r BOOLEAN,l_u_p_c BOOLEAN )");
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall call, io.reactivex.rxjava3.core.Flowable content) {
        return content.map(new ZoneMapper(this));
    }

    @Override
    public List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public String getTableName() {
        return "zones";
    }

    @Override
    public void clearTable(boolean dropTable) {
        // After a drop, create() must run again before rows are written.
        if (dropTable) {
            DatabaseConnection databaseStatement = getDatabase();
            databaseStatement.execSql("DROP TABLE IF EXISTS ".concat("zones"));
            return;
        }
        getDatabase().delete("zones", null);
    }
}
