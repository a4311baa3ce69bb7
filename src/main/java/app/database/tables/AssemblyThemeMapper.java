/*
 * Maps one theme JSON record to a single assembly_themes row. The name, price and position come
 * from a TranslatedItemData built from the same record, and the other fields are read from the
 * record itself.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import java.util.ArrayList;
import java.util.List;

public final class AssemblyThemeMapper implements io.reactivex.rxjava3.functions.Function<JsonObjectReader, TableChange> {

    public static final AssemblyThemeMapper INSTANCE = new AssemblyThemeMapper();

    @Override
    public TableChange apply(JsonObjectReader theme) {
        List<ContentValuesBuilder> rows = new ArrayList<>();
        ContentValuesBuilder builder = new ContentValuesBuilder();

        TranslatedItemData itemData = BaseTable.factory.create(theme);
        // The server id becomes the primary key _id, and accessorization_assembly_id becomes the
        // assembly_id that selectThemes filters on.
        builder.longs.put("_id", theme.getLong("id"));
        builder.longs.put("assembly_id", theme.getLong("accessorization_assembly_id"));
        builder.putString("name", itemData.getNullableString("name"));
        builder.doubles.put("price", itemData.getDouble("price"));
        // The record's is_default is read with false as the fallback.
        builder.booleans.put("is_default", theme.getBoolean("is_default", false));
        builder.integers.put("position", itemData.getPosition());

        rows.add(builder);
        return new TableChange("assembly_themes", rows);
    }
}
