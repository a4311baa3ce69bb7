/*
 * Describes the collections cache table: its schema, how incoming API records become rows, and how
 * to empty or drop it. Records pass one-to-one through CollectionMapper, and the table declares no
 * dependent tables.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import kotlin.collections.EmptyList;

import java.util.List;

public final class CollectionTable extends BaseTable {
    @Override
    public final String getTableName() {
        return "collections";
    }

    @Override
    public final void create() {
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE collections (_id INTEGER PRIMARY KEY,catalog_id INTEGER,name TEXT,reference TEXT,observation TEXT,technical_information TEXT,technical_description TEXT,style TEXT,provider_id INTEGER,provider_name TEXT,designer_name TEXT,congres TEXT,active BOOLEAN,web_sending BOOLEAN,sales_coef REAL )");
    }

    @Override
    public final io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall apiCall, io.reactivex.rxjava3.core.Flowable content) {
        // Produces one TableChange per incoming record; the ApiCall argument is not used.
        return content.map(CollectionMapper.INSTANCE);
    }

    @Override
    public final List getDependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final void clearTable(boolean dropTable) {
        // true removes the table itself, so create() has to run again before rows can be written;
        // false keeps the schema and deletes rows with a null condition.
        if (dropTable) {
            ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS " + "collections");
        } else {
            ((DatabaseStatement) getDatabase()).delete("collections", null);
        }
    }

    public CollectionTable(CacheManager cache, CachedDataType dataLayerType) {
        super(cache, dataLayerType);
    }
}
