/*
 * Describes the option_items table for the cache layer: how to create and clear it, and how
 * fetched content is turned into rows through OptionItemMapper.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.CachedDataType;

import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import app.database.DatabaseConnection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

import app.schema.OptionItemQueries;

import app.database4.DatabaseStatement;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

public final class OptionItemTable extends BaseTable {
   /**
    * Runs the table definition first, then the SQL held in OptionItemQueries.columns.
    */
   @Override
   public final void create() {
      ((DatabaseStatement)this.getDatabase()).execSql("CREATE TABLE option_items (_id INTEGER PRIMARY KEY,link_type TEXT,furniture_reference TEXT,item_reference TEXT,item_categories TEXT )");
      ((DatabaseStatement)this.getDatabase()).execSql(OptionItemQueries.columns);
   }

   @Override
   public final Flowable wrapContent(ApiCall call, Flowable content) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(content, "content");
      OptionItemMapper mapper = OptionItemMapper.instance;
      // The shared mapper instance maps each element of the content stream on its own.
      return content.map(mapper);
   }

   @Override
   public final String getTableName() {
      return "option_items";
   }

   @Override
   public final List getDependencies() {
      // Declares no other tables that this one depends on.
      return EmptyList.INSTANCE;
   }

   @Override
   public final void clearTable(boolean drop) {
      DatabaseConnection database = this.getDatabase();
      // With drop set, the table itself is removed; otherwise its rows are deleted with no where
      // clause and the schema stays.
      if (drop) {
         ((DatabaseStatement)database).execSql("DROP TABLE IF EXISTS " + "option_items");
      } else {
         ((DatabaseStatement)database).delete("option_items", (String)null);
      }

   }

   public OptionItemTable(CacheManager manager, CachedDataType type) {
      super(manager, type);
   }
}
