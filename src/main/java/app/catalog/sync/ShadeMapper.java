/*
 * Converts one server JSON object describing a shade into a single-row TableChange for the shades
 * table, following the same steps as the accessory mapper with fewer columns. The id, shade type,
 * catalog, internal reference, surface and classifier come from the raw reader. Prices, texts,
 * position and family come from the TranslatedItemData built by BaseTable.factory. ShadeTable maps
 * its downloaded stream through INSTANCE, so apply runs once per object and keeps no state.
 */
package app.catalog.sync;

import androidx.annotation.NonNull;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import app.database.tables.BaseTable;
import app.database.tables.ProductDataFactory;
import app.database.tables.TranslatedItemData;
import app.model.furniture.ShadeType;

import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import java.util.ArrayList;
import java.util.List;

public final class ShadeMapper implements Function<JsonObjectReader, TableChange> {
    /**
     * The mapper has no fields, so one shared instance serves every call; the private constructor
     * keeps it the only one.
     */
    public static final ShadeMapper INSTANCE = new ShadeMapper();

    private ShadeMapper() {}

    @NonNull
    @Override
    public TableChange apply(@NonNull final JsonObjectReader jsonObject) {
        final ContentValuesBuilder values = AdapterHelpers.newBuilderFor(
                jsonObject,
                "shade"
        );

        final List<ContentValuesBuilder> contents = new ArrayList<>();

        // Default-argument call: mask 3 with placeholder values
        final TranslatedItemData item =
                BaseTable.factory.create(jsonObject);

        // The id is stored as read, with no null check before it becomes the primary key.
        values.longs.put(
                "_id",
                jsonObject.getLong("id")
        );

        values.longs.put(
                "s_type",
                jsonObject.getLong("shade_type_id")
        );

        // As for accessories, the builder and the column name "name" go to transferHashed, and the
        // return value becomes e_name.
        values.put(
                "e_name",
                AdapterHelpers.transferHashed(
                        item,
                        "name",
                        values,
                        "name",
                        "external_name"
                )
        );

        values.doubles.put(
                "price",
                item.getDouble("price")
        );

        values.doubles.put(
                "cost_p",
                item.getDouble("cost_price")
        );

        values.longs.put(
                "catalog_id",
                jsonObject.getLong("catalog_id")
        );

        values.put(
                "reference",
                item.getNullableString("reference")
        );

        values.put(
                "internal_reference",
                jsonObject.getString("internal_reference")
        );

        values.put(
                "config_choice",
                app.database.tables.CatalogCacheTables.storedServerText(
                        item.getNullableString("config_choice")
                )
        );

        // description is stored directly from the item here, whereas the accessory mapper routes
        // it through transferHashed.
        values.put(
                "description",
                item.getNullableString("description")
        );

        values.doubles.put(
                "surface",
                jsonObject.getDouble("surface")
        );

        values.put(
                "unit",
                item.getNullableString("unit")
        );

        // Unlike accessories, categories is read from the item rather than the raw reader before
        // going through storedServerText.
        values.put(
                "categories",
                app.database.tables.CatalogCacheTables.storedServerText(
                        item.getNullableString("categories")
                )
        );

        values.integers.put(
                "position",
                item.getPosition()
        );

        values.put(
                "family",
                item.getTrimmedString("family")
        );

        values.put(
                "subfamily",
                item.getTrimmedString("subfamily")
        );

        // classifier goes through ShadeType, so the enum's server form is stored rather than the
        // raw string.
        values.put(
                "classifier",
                ShadeType.safeFromValue(jsonObject.getString("classifier")).serverValue
        );

        // An absent is_business_item reads as true.
        values.booleans.put(
                "is_business",
                jsonObject.getBoolean("is_business_item", true)
        );

        values.put(
                "ref_pattern",
                item.getNullableString("reference_pattern")
        );

        // is_visible_in_recap fills the v_in_r column through the same helper the accessory mapper
        // uses.
        AdapterHelpers.putBooleanInMap(
                jsonObject,
                "is_visible_in_recap",
                true,
                values.booleans,
                "v_in_r"
        );

        // Only one builder is added, so each change is one row; "shades" matches
        // ShadeTable.getTableName().
        contents.add(values);

        return new TableChange("shades", contents);
    }
}
