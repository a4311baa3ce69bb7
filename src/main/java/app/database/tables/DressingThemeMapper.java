/*
 * Turns one synced dressing-theme JSON object into a single-row TableChange for dressing_themes;
 * DressingThemeTable.wrapContent maps each item of its download stream through the shared
 * INSTANCE.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import java.util.ArrayList;
import java.util.List;

/** Maps one synced dressing theme to one dressing_themes row (as AssemblyThemeMapper does for assemblies). */
public final class DressingThemeMapper implements io.reactivex.rxjava3.functions.Function<JsonObjectReader, TableChange> {

    public static final DressingThemeMapper INSTANCE = new DressingThemeMapper();

    @Override
    public TableChange apply(JsonObjectReader theme) {
        List<ContentValuesBuilder> rows = new ArrayList<>();
        ContentValuesBuilder builder = new ContentValuesBuilder();
        // Name, price and position are read through the translated item data, while the ids and
        // is_default come straight from the JSON object.
        TranslatedItemData itemData = BaseTable.factory.create(theme);
        builder.longs.put("_id", theme.getLong("id"));
        builder.longs.put("dressing_id", theme.getLong("dressing_id"));
        builder.putString("name", itemData.getNullableString("name"));
        builder.doubles.put("price", itemData.getDouble("price"));
        // A theme sent without is_default is stored as not default.
        builder.booleans.put("is_default", theme.getBoolean("is_default", false));
        builder.integers.put("position", itemData.getPosition());
        rows.add(builder);
        return new TableChange("dressing_themes", rows);
    }
}
