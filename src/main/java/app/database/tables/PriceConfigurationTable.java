/*
 * Owns the price_configuration table. It creates the three columns, maps each synced record
 * through a PriceConfigurationMapper bound to this table, and clears the table by dropping it or
 * deleting its rows.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.CachedDataType;
import app.database.DatabaseConnection;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import java.util.List;

public final class PriceConfigurationTable extends BaseTable {

    public PriceConfigurationTable(CacheManager manager, CachedDataType cachedDataType) {
        super(manager, cachedDataType);
    }

    @Override
    public void create() {
        getDatabase().execSql("CREATE TABLE price_configuration (_id INTEGER PRIMARY KEY,variable TEXT,application TEXT )");
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall call, io.reactivex.rxjava3.core.Flowable content) {
        // A new mapper is built each time a stream is wrapped, and it keeps a reference to this
        // table.
        return content.map(new PriceConfigurationMapper(this));
    }

    @Override
    public String getTableName() {
        return "price_configuration";
    }

    @Override
    public List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public void clearTable(boolean dropTable) {
        // After a drop, create() must run again before rows can be written.
        if (dropTable) {
            DatabaseConnection databaseStatement = getDatabase();
            databaseStatement.execSql("DROP TABLE IF EXISTS ".concat("price_configuration"));
            return;
        }
        getDatabase().delete("price_configuration", null);
    }
}
