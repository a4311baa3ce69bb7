/*
 * Turns one JSON theme link into a single row for the theme_links table.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;

import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class ThemeLinkMapper implements Function {
   public static final ThemeLinkMapper instance = new ThemeLinkMapper();

   @Override
   public Object apply(Object value) {
      JsonObjectReader reader = (JsonObjectReader)value;
      ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(reader, "themeLink");
      ArrayList rows = new ArrayList<>();
      // theme_id takes the value transferLong returns for the id key, and shade_id takes the value
      // it returns for the zone_id key.
      builder.put("theme_id", AdapterHelpers.transferLong(reader, "id", builder, "_id", "theme_id"));
      builder.put("shade_id", AdapterHelpers.transferLong(reader, "zone_id", builder, "zone_id", "shade_id"));
      rows.add(builder);
      return new TableChange("theme_links", rows);
   }
}
