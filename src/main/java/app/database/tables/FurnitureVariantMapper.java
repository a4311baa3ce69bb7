/*
 * Maps one server furniture variant record into a single furniture_variants row, wrapped as a
 * TableChange. Id and reference come from the raw item. Name and position are read through
 * TranslatedItemData, so a preferred or fallback translation wins when it holds the key.
 */
package app.database.tables;

import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for FurnitureVariant model
 */
public final class FurnitureVariantMapper implements Function {
    public static final FurnitureVariantMapper INSTANCE = new FurnitureVariantMapper();

    @Override
    public Object apply(Object input) {
        JsonObjectReader item = (JsonObjectReader) input;
        Intrinsics.checkNotNullParameter(item, "variant");
        List<ContentValuesBuilder> results = new ArrayList<>();

        ContentValuesBuilder newVariant = new ContentValuesBuilder();
        TranslatedItemData usedItemData = BaseTable.factory.create(item);
        newVariant.longs.put("_id", item.getLong("id"));
        // TranslatedItemData.getString never returns null; it gives "" when no data resolves.
        newVariant.putString("name", usedItemData.getString("name"));
        // A missing reference is stored as the empty string rather than null.
        newVariant.putString("reference", item.getString("reference", ""));
        newVariant.integers.put("position", Integer.valueOf(usedItemData.getPosition()));

        results.add(newVariant);
        return new TableChange("furniture_variants", results);
    }
}
