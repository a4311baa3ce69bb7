/*
 * Defines the assembly_theme_links SQLite table. create() builds it with indexes on theme_id and
 * location_id, wrapContent() turns each item of a content stream into a table change through the
 * shared AssemblyThemeLinkRowMapper, and clearTable() empties or drops it. It declares no
 * dependency tables, and every statement goes through getDatabase() cast to DatabaseStatement.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.database.DatabaseConnection;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import io.reactivex.rxjava3.core.Flowable;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AssemblyThemeLinksTable extends BaseTable {
    public AssemblyThemeLinksTable(CacheManager cacheManager, CachedDataType cachedDataType) {
        super(cacheManager, cachedDataType);
    }

    /**
     * Only theme_id and location_id are indexed, so queries that filter on accessory_id scan the
     * whole table.
     */
    @Override
    public final void create() {
        ((DatabaseStatement) this.getDatabase()).execSql(
                "CREATE TABLE assembly_theme_links (_id INTEGER PRIMARY KEY,theme_id INTEGER,location_id INTEGER,accessory_id INTEGER )");
        ((DatabaseStatement) this.getDatabase()).execSql(
                "CREATE INDEX assembly_theme_links_theme_id_idx ON assembly_theme_links(theme_id ASC)");
        ((DatabaseStatement) this.getDatabase()).execSql(
                "CREATE INDEX assembly_theme_links_location_id_idx ON assembly_theme_links(location_id ASC)");
    }

    @Override
    public final Flowable wrapContent(
            ApiCall apiCall, Flowable content
    ) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(content, "content");
        // The mapper holds no state, so one instance serves every call and every stream.
        AssemblyThemeLinkRowMapper mapper = AssemblyThemeLinkRowMapper.INSTANCE;
        return content.map(mapper);
    }

    @Override
    public final String getTableName() {
        return "assembly_theme_links";
    }

    @Override
    public final List getDependencies() {
        return EmptyList.INSTANCE;
    }

    /**
     * With dropTable true the table is removed, and create() must run again before the table is
     * used. IF EXISTS keeps a second drop from failing. Otherwise the delete passes no where
     * clause and the schema stays in place.
     */
    @Override
    public final void clearTable(boolean dropTable) {
        DatabaseConnection db = this.getDatabase();
        if (dropTable) {
            String dropQuery = "DROP TABLE IF EXISTS ".concat("assembly_theme_links");
            ((DatabaseStatement) db).execSql(dropQuery);
        } else {
            ((DatabaseStatement) db).delete("assembly_theme_links", null);
        }
    }
}
