/*
 * Cached link table between furniture and their variants. create builds furniture_variants_link
 * with id, furniture, variant and default-flag columns, then runs the
 * FurnitureVariantLinkQueries.columns statement. wrapContent turns each fetched object into a
 * TableChange through FurnitureVariantLinkMapper, and clearTable deletes the rows or drops the
 * table.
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
import app.schema.FurnitureVariantLinkQueries;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;

public final class FurnitureVariantsLinkTable extends BaseTable {

    public FurnitureVariantsLinkTable(
        @NonNull final CacheManager cacheManager,
        @Nullable final CachedDataType dataLayerType
    ) {
        super(cacheManager, dataLayerType);
    }

    @Override
    public void create() {
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE furniture_variants_link (_id INTEGER PRIMARY KEY,furniture_id INTEGER,variant_id INTEGER,is_default BOOLEAN )");
        ((DatabaseStatement) getDatabase()).execSql(FurnitureVariantLinkQueries.columns);
    }

    @NonNull
    @Override
    public Flowable wrapContent(@NonNull final ApiCall call, @NonNull final Flowable data) {
        // The call is not consulted, so every API type goes through the same mapper.
        return data.map(FurnitureVariantLinkMapper.INSTANCE);
    }

    @Nullable
    @Override
    public String getTableName() {
        return "furniture_variants_link";
    }

    @Override
    public List getDependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public void clearTable(final boolean recreate) {
        final DatabaseConnection database = getDatabase();
        // After a drop, create must run again before the next insert.
        if (recreate) {
            ((DatabaseStatement) database).execSql("DROP TABLE IF EXISTS " + getTableName());
        } else {
            ((DatabaseStatement) database).delete(getTableName(), null);
        }
    }
}
