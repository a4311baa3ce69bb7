/*
 * Defines the price_configuration_links SQLite table, whose rows tie a configurable item,
 * identified by a type name plus an id, to a price configuration. create() builds the table and a
 * composite index, wrapContent() maps each streamed item through a PriceConfigurationLinkMapper
 * bound to this table, and clearTable() drops or empties it. The table declares no dependencies.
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

public final class PriceConfigurationLinksTable extends BaseTable {
  public PriceConfigurationLinksTable(
    CacheManager cacheManager, CachedDataType cachedDataType
  ) {
    super(cacheManager, cachedDataType);
  }

  /**
   * The index leads with price_configurable_type, so it serves lookups by type alone or by type
   * and id together, but not lookups by id alone.
   */
  @Override
  public final void create() {
    ((DatabaseStatement) this.getDatabase()).execSql(
      "CREATE TABLE price_configuration_links (_id INTEGER PRIMARY KEY,price_configurable_id INTEGER,price_configurable_type TEXT,price_configuration_id INTEGER )"
    );
    ((DatabaseStatement) this.getDatabase()).execSql(
        "CREATE INDEX price_configuration_links_price_configurable_typeprice_configurable_id_idx ON price_configuration_links(price_configurable_type,price_configurable_id)"
      );
  }

  @Override
  public final Flowable wrapContent(
    ApiCall apiCall, Flowable content
  ) {
    Intrinsics.checkNotNullParameter(apiCall, "call");
    Intrinsics.checkNotNullParameter(content, "content");
    // A new mapper is created on each call, and it holds a reference to this table.
    PriceConfigurationLinkMapper mapper = new PriceConfigurationLinkMapper(
      this
    );
    return content.map(mapper);
  }

  @Override
  public final String getTableName() {
    return "price_configuration_links";
  }

  @Override
  public final List getDependencies() {
    return EmptyList.INSTANCE;
  }

  @Override
  public final void clearTable(boolean dropTable) {
    DatabaseConnection db = this.getDatabase();
    if (dropTable) {
      String dropQuery = "DROP TABLE IF EXISTS ".concat("price_configuration_links");
      ((DatabaseStatement) db).execSql(dropQuery);
    } else {
      ((DatabaseStatement) db).delete("price_configuration_links", null);
    }
  }
}
