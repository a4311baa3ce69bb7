/*
 * Maps one category JSON object to a single-row TableChange for the categories table. Translated
 * text (name, short name, url) and the collection id are read through the TranslatedItemData that
 * BaseTable.factory builds from the object. The remaining fields are read from the object itself,
 * and enum values are passed through their safeFromValue before their server value is stored.
 */
package app.database.tables;

import androidx.annotation.NonNull;
import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import app.util2.PhotoFitStyle;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.category.ParametricEntryPoint;

import java.util.ArrayList;
import java.util.List;

public final class CategoryMapper implements Function<JsonObjectReader, TableChange> {
    public static final CategoryMapper instance = new CategoryMapper();

    @Override
    public TableChange apply(@NonNull final JsonObjectReader current) {
        final ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(current, "category");
        final List<ContentValuesBuilder> changes = new ArrayList<>();

        final TranslatedItemData t = BaseTable.factory.create(current);
        builder.putId("parent_id", AdapterHelpers.transferLong(current, "id", builder, "_id", "parent_id"));

        builder.put("name", t.getNullableString("name"));
        // reference is always stored empty, whatever the server sends.
        builder.put("reference", "");
        // Each of the four flags defaults to false when the object lacks it.
        AdapterHelpers.putBoolean(current, "has_furnitures", false, builder, "has_furnitures");
        AdapterHelpers.putBoolean(current, "has_captures", false, builder, "has_captures");
        AdapterHelpers.putBoolean(current, "has_predefined_projects", false, builder, "has_predefined_projects");
        AdapterHelpers.putBoolean(current, "main_category", false, builder, "main_category");

        builder.putId("position", AdapterHelpers.transferLong(current, "catalog_id", builder, "catalog_id", "position2"));
        builder.put("short_name", t.getNullableString("short_name"));
        builder.put("subtitle", current.getString("subtitle"));
        // A missing photo_scale_policy falls back to PARENT_POLICY's server value before it goes
        // through safeFromValue.
        final String photoStyle = current.getString("photo_scale_policy", PhotoFitStyle.PARENT_POLICY.serverValue());
        builder.put("photo_style", PhotoFitStyle.safeFromValue(photoStyle).serverValue());
        builder.put("parametric_entry_point", ParametricEntryPoint.safeFromValue(current.getString("parametric_entry_point")).serverValue());
        builder.put("children_order", SortingOrder.safeFromValue(current.getString("children_order")).serverValue());
        builder.put("url", t.getNullableString("url"));
        // c_id holds the collection_id read from the translated data, not from the object
        // directly.
        builder.putId("c_id", t.getLong("collection_id"));
        changes.add(builder);

        return new TableChange("categories", changes);
    }
}
