/*
 * Describes the product_types cache table to the BaseTable machinery: how to create it, its name,
 * that it lists no dependencies, how synced JSON becomes row changes, and how to empty it. Sync
 * content arrives as a Flowable of JSON readers, and wrapContent maps each one through a
 * ProductTypesMapper into a TableChange. The creation SQL comes from CacheQueries, and clearing
 * either drops the table or deletes its rows.
 */
package app.db.tables;

import kotlin.collections.EmptyList;

import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import app.datalayer.factory.CachedDataType;

import app.cache.CacheManager;

import app.database.tables.BaseTable;

import app.database4.DatabaseStatement;

import app.util3.CacheQueries;


import app.database.DatabaseConnection;

import io.reactivex.rxjava3.core.Flowable;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ProductTypesTable extends BaseTable {
  public ProductTypesTable(CacheManager cacheManager, CachedDataType cachedDataType) {
    super(cacheManager, cachedDataType);
  }

  @Override // app.database.tables.BaseTable
  public final void create() {
    ((DatabaseStatement) getDatabase()).execSql(CacheQueries.CREATE_PRODUCT_TYPES_SQL);
  }

  @Override // app.database.tables.BaseTable
  @NotNull
  public final List getDependencies() {
    // No other tables are listed as dependencies.
    return EmptyList.INSTANCE;
  }

  @Override // app.database.tables.BaseTable
  @NotNull
  public final String getTableName() {
    return "product_types";
  }

  @Override // app.database.tables.BaseTable
  @NotNull
  public final Flowable wrapContent(@NotNull ApiCall apiCall, @NotNull Flowable syncContent) {
    // The ApiCall is checked for null but takes no other part in the mapping.
    Intrinsics.checkNotNullParameter(apiCall, "call");
    Intrinsics.checkNotNullParameter(syncContent, "content");
    ProductTypesMapper productTypesMapper = new ProductTypesMapper(this);
    // Flowable.map is lazy, so no reader is converted until the returned Flowable is subscribed.
    return syncContent.map(productTypesMapper);
  }

  @Override // app.database.tables.BaseTable
  public final void clearTable(boolean recreateTables) {
    DatabaseConnection database = getDatabase();
    // With recreateTables true the table itself is dropped, so create must run again before the
    // table is used; otherwise delete is called with no condition and the table stays in place.
    if (recreateTables) {
      ((DatabaseStatement) database).execSql("DROP TABLE IF EXISTS ".concat("product_types"));
    } else {
      ((DatabaseStatement) database).delete("product_types", null);
    }
  }
}
