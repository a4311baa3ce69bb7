/*
 * Defines the zone_link SQLite table, which pairs document ids with zone ids, and feeds it from a
 * content stream through a new ZoneLinkMapper on each wrapContent() call. create() adds two
 * indexes, and clearTable() drops or empties the table. No dependency tables are declared.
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

public final class ZoneLinkTable extends BaseTable {
  public ZoneLinkTable(CacheManager cacheManager, CachedDataType cachedDataType) {
    super(cacheManager, cachedDataType);
  }

  /**
   * The composite index covers lookups by document_id alone or by document and zone together.
   * Since zone_id is not its leading column, the separate zone_id index serves lookups by zone
   * alone.
   */
  @Override
  public final void create() {
    ((DatabaseStatement) this.getDatabase()).execSql(
      "CREATE TABLE zone_link (_id INTEGER PRIMARY KEY,document_id INTEGER,zone_id INTEGER )"
    );
    ((DatabaseStatement) this.getDatabase()).execSql(
        "CREATE INDEX zone_link_document_idzone_id_idx ON zone_link(document_id, zone_id )"
      );
    ((DatabaseStatement) this.getDatabase()).execSql(
      "CREATE INDEX zone_link_zone_id_idx ON zone_link(zone_id ASC)"
    );
  }

  @Override
  public final Flowable wrapContent(
    ApiCall apiCall, Flowable content
  ) {
    Intrinsics.checkNotNullParameter(apiCall, "call");
    Intrinsics.checkNotNullParameter(content, "content");
    ZoneLinkMapper mapper = new ZoneLinkMapper(this);
    return content.map(mapper);
  }

  @Override
  public final String getTableName() {
    return "zone_link";
  }

  @Override
  public final List getDependencies() {
    return EmptyList.INSTANCE;
  }

  @Override
  public final void clearTable(boolean dropTable) {
    DatabaseConnection db = this.getDatabase();
    // IF EXISTS keeps a drop of a missing table from failing.
    if (dropTable) {
      String dropQuery = "DROP TABLE IF EXISTS ".concat("zone_link");
      ((DatabaseStatement) db).execSql(dropQuery);
    } else {
      ((DatabaseStatement) db).delete("zone_link", null);
    }
  }
}
