/*
 * Describes the shade_types cache table to the BaseTable machinery: how to create it, its name,
 * that it lists no dependencies, how synced JSON becomes row changes, and how to empty it. Sync
 * content arrives as a Flowable of JSON readers, and wrapContent maps each one through a
 * ShadeTypesMapper into a TableChange. The creation SQL comes from Checks, and clearing either
 * drops the table or deletes its rows.
 */
package app.db.tables;


import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import app.datalayer.factory.CachedDataType;

import app.cache.CacheManager;

import app.database.tables.BaseTable;

import app.database4.DatabaseStatement;


import app.database.DatabaseConnection;

import io.reactivex.rxjava3.core.Flowable;

import checks.Checks;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ShadeTypesTable extends BaseTable {
  public ShadeTypesTable(CacheManager cacheManager, CachedDataType cachedDataType) {
    super(cacheManager, cachedDataType);
  }

  @Override // app.database.tables.BaseTable
  public final void create() {
    ((DatabaseStatement) getDatabase()).execSql(Checks.CREATE_SHADE_TYPES);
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
    return "shade_types";
  }

  @Override // app.database.tables.BaseTable
  @NotNull
  public final Flowable wrapContent(@NotNull ApiCall apiCall, @NotNull Flowable syncContent) {
    // The ApiCall is checked for null but takes no other part in the mapping.
    Intrinsics.checkNotNullParameter(apiCall, "call");
    Intrinsics.checkNotNullParameter(syncContent, "content");
    ShadeTypesMapper shadeTypesMapper = new ShadeTypesMapper(this);
    // Flowable.map is lazy, so no reader is converted until the returned Flowable is subscribed.
    return syncContent.map(shadeTypesMapper);
  }

  @Override // app.database.tables.BaseTable
  public final void clearTable(boolean recreateTables) {
    DatabaseConnection database = getDatabase();
    // With recreateTables true the table is dropped, so create must run again before use;
    // otherwise delete runs with no condition.
    if (recreateTables) {
      ((DatabaseStatement) database).execSql("DROP TABLE IF EXISTS ".concat("shade_types"));
    } else {
      ((DatabaseStatement) database).delete("shade_types", null);
    }
  }
}
