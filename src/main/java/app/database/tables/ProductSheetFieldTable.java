/*
 * Defines the product_sheet_field SQLite table and feeds it from a content stream. create() builds
 * the table, wrapContent() maps each item through a new ProductSheetFieldRowMapper bound to this
 * table, and clearTable() drops or empties it. The table has no dependency tables.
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

public final class ProductSheetFieldTable extends BaseTable {
  public ProductSheetFieldTable(
    CacheManager cacheManager,
    CachedDataType cachedDataType
  ) {
    super(cacheManager, cachedDataType);
  }

  /**
   * Five columns are NOT NULL, so rows lacking catalog_id, type, name, position or search_type
   * cannot be inserted. The table has no secondary index.
   */
  @Override
  public final void create() {
    ((DatabaseStatement) this.getDatabase()).execSql(
      "CREATE TABLE product_sheet_field (_id INTEGER PRIMARY KEY,catalog_id INTEGER NOT NULL,type TEXT NOT NULL,name TEXT NOT NULL,position INTEGER NOT NULL,icon TEXT,units TEXT,search_type TEXT NOT NULL,search_name TEXT )"
    );
  }

  @Override
  public final Flowable wrapContent(
    ApiCall apiCall,
    Flowable content
  ) {
    Intrinsics.checkNotNullParameter(apiCall, "call");
    Intrinsics.checkNotNullParameter(content, "content");
    ProductSheetFieldRowMapper mapper = new ProductSheetFieldRowMapper(
      this
    );
    return content.map(mapper);
  }

  @Override
  public final String getTableName() {
    return "product_sheet_field";
  }

  @Override
  public final List getDependencies() {
    return EmptyList.INSTANCE;
  }

  /**
   * After a drop, create() must run again before the table is used. The delete passes no where
   * clause.
   */
  @Override
  public final void clearTable(boolean dropTable) {
    DatabaseConnection db = this.getDatabase();
    if (dropTable) {
      String dropQuery = "DROP TABLE IF EXISTS ".concat("product_sheet_field");
      ((DatabaseStatement) db).execSql(dropQuery);
    } else {
      ((DatabaseStatement) db).delete("product_sheet_field", null);
    }
  }
}
