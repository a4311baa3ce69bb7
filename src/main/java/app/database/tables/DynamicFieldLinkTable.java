/*
 * Owns the dynamic_field_link table. It creates the table, maps synced records through a
 * DynamicFieldLinkMapper bound to this table, and clears the table either by dropping it or by
 * deleting its rows.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.CachedDataType;
import app.database.DatabaseConnection;
import app.schema.DynamicFieldLinkQueries;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import java.util.List;

public final class DynamicFieldLinkTable extends BaseTable {

    public DynamicFieldLinkTable(CacheManager manager, CachedDataType cachedDataType) {
        super(manager, cachedDataType);
    }

    @Override
    public void create() {
        // fieldable_id, fieldable_type and product_sheet_field_id are NOT NULL, so a row lacking
        // any of them is refused by the database; text_value and numeric_value may be null.
        getDatabase().execSql("CREATE TABLE dynamic_field_link (_id INTEGER PRIMARY KEY,fieldable_id INTEGER NOT NULL,fieldable_type TEXT NOT NULL,product_sheet_field_id INTEGER NOT NULL,text_value TEXT,numeric_value REAL )");
        // The statement held in DynamicFieldLinkQueries.byFieldable runs once the table exists.
        getDatabase().execSql(DynamicFieldLinkQueries.byFieldable);
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall call, io.reactivex.rxjava3.core.Flowable content) {
        return content.map(new DynamicFieldLinkMapper(this));
    }

    @Override
    public String getTableName() {
        return "dynamic_field_link";
    }

    @Override
    public List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public void clearTable(boolean dropTable) {
        if (dropTable) {
            DatabaseConnection databaseStatement = getDatabase();
            databaseStatement.execSql("DROP TABLE IF EXISTS ".concat("dynamic_field_link"));
            return;
        }
        getDatabase().delete("dynamic_field_link", null);
    }
}
