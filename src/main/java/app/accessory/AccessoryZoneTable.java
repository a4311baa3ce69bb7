package app.accessory;

import app.database.AccessoryZoneSchema;

import app.cache.CacheManager;
import app.database.tables.BaseTable;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;

import bg.EmptyList;

import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;

import jf.MapOperator;

import o4.DatabaseConnection;

import ze.SyncContent;

public final class AccessoryZoneTable extends BaseTable {
    @Override
    public final void clearTable(boolean z) {
        DatabaseConnection database = getDatabase();
        if (z) {
            ((DatabaseStatement) database).execute("DROP TABLE IF EXISTS ".concat(getTableName()));
        } else {
            ((DatabaseStatement) database).clearTable(getTableName(), null);
        }
    }

    @Override
    public final void create() {
        ((DatabaseStatement) getDatabase()).execute(AccessoryZoneSchema.createTableSql);
        ((DatabaseStatement) getDatabase()).execute(AccessoryZoneSchema.createIndexSql);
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
    public final SyncContent wrapContent(ApiCall apiCall, SyncContent syncContent) {
        return new MapOperator(syncContent, new AccessoryZoneMapper(this), 0);
    }

    public AccessoryZoneTable(CacheManager cacheManager, CachedDataType cachedDataType) {
        super(cacheManager, cachedDataType);
    }
}
