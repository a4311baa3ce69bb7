/*
 * Defines the accessory_zone table: its name, its schema creation, how it is cleared and how
 * synced content becomes rows. wrapContent maps each item of the sync Flowable through a new
 * AccessoryZoneMapper bound to this table, so every TableChange carries this table's name. The
 * table declares no dependencies.
 */
package app.accessory;

import app.database.AccessoryZoneSchema;

import app.cache.CacheManager;
import app.database.tables.BaseTable;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;

import kotlin.collections.EmptyList;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;


import app.database.DatabaseConnection;

import io.reactivex.rxjava3.core.Flowable;
public final class AccessoryZoneTable extends BaseTable {
    @Override
    public final void clearTable(boolean z) {
        DatabaseConnection database = getDatabase();
        // True drops the table entirely. False calls delete with a null condition, keeping the
        // table definition.
        if (z) {
            ((DatabaseStatement) database).execSql("DROP TABLE IF EXISTS ".concat(getTableName()));
        } else {
            ((DatabaseStatement) database).delete(getTableName(), null);
        }
    }

    @Override
    public final void create() {
        ((DatabaseStatement) getDatabase()).execSql(AccessoryZoneSchema.createTableSql);
        ((DatabaseStatement) getDatabase()).execSql(AccessoryZoneSchema.createIndexSql);
    }

    @Override
    public final List getDependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final String getTableName() {
        return "accessory_zone";
    }

    @Override
    public final Flowable wrapContent(ApiCall apiCall, Flowable syncContent) {
        return syncContent.map(new AccessoryZoneMapper(this));
    }

    public AccessoryZoneTable(CacheManager cacheManager, CachedDataType cachedDataType) {
        super(cacheManager, cachedDataType);
    }
}
