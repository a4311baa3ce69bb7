/*
 * Cached table of structures. create builds structures with the columns StructureMapper fills and
 * adds indexes on catalog_id and is_room. wrapContent maps each fetched object through
 * StructureMapper whatever the call, and clearTable removes the rows or drops the table.
 */
package app.database.tables;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.cache.CacheManager;
import kotlin.collections.EmptyList;
import app.database.DatabaseConnection;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import io.reactivex.rxjava3.core.Flowable;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;

public final class StructuresTable extends BaseTable {
    public StructuresTable(
        @NonNull final CacheManager cacheManager,
        @Nullable final CachedDataType dataLayerType
    ) {
        super(cacheManager, dataLayerType);
    }

    @Override
    public void create() {
        final String INT = "INTEGER";
        final String REAL = "REAL";
        // Text columns are declared VARCHAR here, unlike the TEXT used for categories.
        final String TEXT = "VARCHAR";
        final String BOOL = "BOOLEAN";

        // The table and both indexes use plain CREATE statements without IF NOT EXISTS, so create
        // throws if any of them already exists. support and transformation are INTEGER columns
        // holding the packed flags that Structure builds from three booleans each.
        final DatabaseConnection database = getDatabase();
        ((DatabaseStatement) database).execSql("CREATE TABLE " + getTableName() + " (" +
            "_id " + INT + " PRIMARY KEY," +
            "name " + TEXT + "," +
            "price " + REAL + "," +
            "catalog_id " + INT + "," +
            "reference " + TEXT + "," +
            "surface " + REAL + "," +
            "opacity_style " + TEXT + "," +
            "rotation_style " + TEXT + "," +
            "is_room " + BOOL + "," +
            "support " + INT + "," +
            "transformation " + INT + "," +
            "is_shelf " + BOOL + "," +
            "needs_shelf " + BOOL + "," +
            "incl_in_dim " + BOOL + "," +
            "ext_clic " + BOOL +
            " )");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX structures_catalog_id_idx ON structures(catalog_id ASC)");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX structures_is_room_idx ON structures(is_room ASC)");
    }

    @NonNull
    @Override
    public Flowable wrapContent(@NonNull final ApiCall call, @NonNull final Flowable data) {
        return data.map(StructureMapper.instance);
    }

    @Nullable
    @Override
    public String getTableName() {
        return "structures";
    }

    @Override
    public List getDependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public void clearTable(final boolean recreate) {
        final DatabaseConnection database = getDatabase();
        if (recreate) {
            ((DatabaseStatement) database).execSql("DROP TABLE IF EXISTS " + getTableName());
        } else {
            ((DatabaseStatement) database).delete(getTableName(), null);
        }
    }
}
