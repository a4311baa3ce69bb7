/*
 * Cached link table between furniture and videos, stored as fur_vid_link with the short column
 * names f_id and v_id that FurnitureVideoLinkMapper fills. create builds the table and then runs
 * FurnitureVariantIdLinkQueries.columns. wrapContent maps every object with that mapper whatever
 * the call, and clearTable deletes the rows or drops the table.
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
import app.schema.FurnitureVariantIdLinkQueries;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;

public final class FurnitureVideoLinkTable extends BaseTable {
    public FurnitureVideoLinkTable(
        @NonNull final CacheManager cacheManager,
        @Nullable final CachedDataType dataLayerType
    ) {
        super(cacheManager, dataLayerType);
    }

    @Override
    public void create() {
        // The table is made with a plain CREATE TABLE, so it throws when fur_vid_link already
        // exists; run create on a fresh database or after clearTable(true).
        final String INT = "INTEGER";
        final DatabaseConnection database = getDatabase();
        ((DatabaseStatement) database).execSql("CREATE TABLE fur_vid_link (" +
            "_id " + INT + " PRIMARY KEY," +
            "f_id " + INT + "," +
            "v_id " + INT +
            " )");
        ((DatabaseStatement) getDatabase()).execSql(FurnitureVariantIdLinkQueries.columns);
    }

    @NonNull
    @Override
    public Flowable wrapContent(@NonNull final ApiCall call, @NonNull final Flowable data) {
        return data.map(FurnitureVideoLinkMapper.instance);
    }

    @Nullable
    @Override
    public String getTableName() {
        return "fur_vid_link";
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
