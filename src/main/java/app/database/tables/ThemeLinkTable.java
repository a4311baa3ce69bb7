/*
 * Describes the theme_links table, whose rows hold theme, zone and shade ids, and queries it.
 * Creation adds the table plus indexes on theme_id and zone_id, and clearing either drops the
 * table or deletes its rows. selectThemeLinks joins each link to its shade and filters by a set of
 * theme ids, and the query mode decides which columns are selected.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.CachedDataType;

import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import app.database.DatabaseConnection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

import query.QueryMode;

import app.datalayer.factory.DatabaseCursor;
import app.database4.DatabaseStatement;

import query.ColumnType;
import query.JoinClause;
import query.QueryBuilder;
import query.QueryFactory;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class ThemeLinkTable extends BaseTable {
   @Override
   public final void create() {
      ((DatabaseStatement)this.getDatabase()).execSql("CREATE TABLE theme_links (_id INTEGER PRIMARY KEY,theme_id INTEGER,zone_id INTEGER,shade_id INTEGER )");
      ((DatabaseStatement)this.getDatabase()).execSql("CREATE INDEX theme_links_theme_id_idx ON theme_links(theme_id ASC)");
      ((DatabaseStatement)this.getDatabase()).execSql("CREATE INDEX theme_links_zone_id_idx ON theme_links(zone_id ASC)");
   }

   @Override
   public final Flowable wrapContent(ApiCall call, Flowable content) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(content, "content");
      ThemeLinkMapper mapper = ThemeLinkMapper.instance;
      // The shared ThemeLinkMapper instance maps each content element on its own.
      return content.map(mapper);
   }

   @Override
   public final String getTableName() {
      return "theme_links";
   }

   @Override
   public final List getDependencies() {
      return EmptyList.INSTANCE;
   }

   @Override
   public final void clearTable(boolean drop) {
      DatabaseConnection database = this.getDatabase();
      // With drop set, the table is removed; otherwise its rows are deleted with no where clause
      // and the schema stays.
      if (drop) {
         ((DatabaseStatement)database).execSql("DROP TABLE IF EXISTS " + "theme_links");
      } else {
         ((DatabaseStatement)database).delete("theme_links", (String)null);
      }

   }

   public final DatabaseCursor selectThemeLinks(Set themeIds, QueryMode requestType) {
      Intrinsics.checkNotNullParameter(themeIds, "themeIds");
      Intrinsics.checkNotNullParameter(requestType, "requestType");
      QueryBuilder query = QueryFactory.create(300);
      // Only CLASSIC and IDS_ONLY are accepted; any other mode throws before a query is built.
      switch (requestType) {
         case CLASSIC:
            query.select("theme_links", true);
            // CLASSIC adds the shade's reference, categories and family to the link columns.
            query.select("shades", false, "reference", "categories", "family");
            break;
         case IDS_ONLY:
            query.select("theme_links", true, "shade_id");
            break;
         default:
            throw new IllegalArgumentException("Unsupported theme link request type : " + requestType);
      }

      query.from("theme_links");
      // Links are joined to shades on shades._id = theme_links.shade_id.
      query.join(new JoinClause("shades", "_id", "theme_links", "shade_id"));
      query.whereIn("theme_links", "theme_id", themeIds);
      ColumnType[] columnTypes;
      // The column types must match the selected columns in order. For CLASSIC, the four link
      // columns _id, theme_id, zone_id and shade_id are LONG, then the three shade columns are
      // STRING; IDS_ONLY reads only shade_id.
      switch (requestType) {
         case CLASSIC:
            columnTypes = new ColumnType[]{ColumnType.LONG, ColumnType.LONG, ColumnType.LONG, ColumnType.LONG, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING};
            break;
         case IDS_ONLY:
            columnTypes = new ColumnType[]{ColumnType.LONG};
            break;
         default:
            throw new IllegalArgumentException("Unsupported theme link request type : " + requestType);
      }

      // The query runs as SQL text, with a copy of the type array.
      return ((DatabaseStatement)this.getDatabase()).rawQuery(query.toString(), Arrays.copyOf(columnTypes, columnTypes.length));
   }

   public ThemeLinkTable(CacheManager manager, CachedDataType type) {
      super(manager, type);
   }
}
