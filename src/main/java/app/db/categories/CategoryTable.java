/*
 * Base for category tables filled from the API. wrapContent maps each fetched JSON element through
 * a PartCategoryMapper bound to this table, so the rows land in whatever table the subclass names.
 * The API name of the table is its table name, and clearing either drops or empties that table.
 * Subclasses supply the table and link-table names and the create statement.
 */
package app.db.categories;

import app.api.ApiTable;
import app.cache.CacheManager;
import kotlin.collections.EmptyList;
import app.database.DatabaseConnection;
import app.database.tables.BaseTable;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import io.reactivex.rxjava3.core.Flowable;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;

/**
 * Base for the tables used to store categories and their relations.
 */
public abstract class CategoryTable extends BaseTable implements ApiTable {

    /* Constructors. */

    public CategoryTable(final CacheManager cacheManager, final CachedDataType cachedFiles) {
        super(cacheManager, cachedFiles);
    }

    /* Data. */
    public abstract String getTableName();

    /* Api. */

    @Override
    public final Flowable wrapContent(final ApiCall call, final Flowable content) {
        // A new mapper is built per call and holds this table, so each TableChange it emits
        // targets getTableName().
        return content.map(new PartCategoryMapper(this));
    }

    @Override
    public final String getName() {
        // The sync layer knows this table by its SQL table name, so the two can't differ.
        return getTableName();
    }

    @Override
    public final List getDependencies() {
        return EmptyList.INSTANCE;
    }

    /* Table. */

    @Override
    public final void clearTable(final boolean drop) {
        final DatabaseConnection database = getDatabase();
        final String tableName = getTableName();
        // With drop, the table itself is removed, and IF EXISTS keeps this from failing when it is
        // absent. Otherwise delete runs with a null selection and the table stays in place.
        if (drop) ((DatabaseStatement) database).execSql("DROP TABLE IF EXISTS ".concat(tableName));
        else ((DatabaseStatement) database).delete(tableName, null);
    }

    public abstract String getLinkTableName();
}
