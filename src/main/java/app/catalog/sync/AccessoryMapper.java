/*
 * Converts one server JSON object describing an accessory into a single-row TableChange for the
 * accessories table. apply reads identifiers, catalog link, internal reference, surface and
 * volume-checker values straight from the JSON reader. It reads prices, dimensions, texts,
 * position and family from a TranslatedItemData that the shared BaseTable.factory builds from the
 * same reader. Each value is stored under its short column name, and enum-like strings are
 * normalised first. AccessoryTable passes INSTANCE to Flowable.map, so apply runs once per object
 * in the downloaded stream and keeps nothing between calls.
 */
package app.catalog.sync;

import androidx.annotation.NonNull;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import app.database.tables.BaseTable;
import app.database.tables.ProductDataFactory;
import app.database.tables.TranslatedItemData;
import app.model.furniture.ProductType;

import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.shades.ShadeOpacityStyle;
import com.talrerel.osmose.core.model.enums.shades.ShadeRotationStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AccessoryMapper implements Function<JsonObjectReader, TableChange> {
    /**
     * The mapper holds no fields, so this one shared instance serves every sync; the private
     * constructor keeps it the only one.
     */
    public static final AccessoryMapper INSTANCE = new AccessoryMapper();

    private AccessoryMapper() {}

    @NonNull
    @Override
    public TableChange apply(@NonNull final JsonObjectReader jsonObject) {
        // The builder keeps typed values in separate maps (longs, doubles, booleans, integers),
        // and plain put is used for text; all are keyed by column name.
        final ContentValuesBuilder values = AdapterHelpers.newBuilderFor(
                jsonObject,
                "accessory"
        );
        // Only one builder is ever added to this list, so each TableChange carries exactly one
        // row.
        final List<ContentValuesBuilder> contents = new ArrayList<>();

        // Default-argument call: mask 3 with placeholder values
        final TranslatedItemData item =
                BaseTable.factory.create(jsonObject);

        // requireNonNull makes a missing id throw NullPointerException. Inside Flowable.map that
        // ends the stream with an error rather than writing a row without its primary key.
        final @NonNull Long id = Objects.requireNonNull(jsonObject.getLong("id"));
        values.longs.put(
                "_id",
                id
        );

        values.longs.put(
                "p_type",
                jsonObject.getLong("product_type_id")
        );

        // transferHashed receives the item, the source key, the builder itself, the column name
        // "name" and the external_name key. The schema has a name column that no other line here
        // writes, and the call's return value is what goes into e_name.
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

        // Same pattern as e_name: "description" is the column name handed to the helper, and the
        // return value is stored in c_desc.
        values.put(
                "c_desc",
                AdapterHelpers.transferHashed(
                        item,
                        "description",
                        values,
                        "description",
                        "commercial_description"
                )
        );

        // t_desc is named only here, as the column argument to the helper, while the return value
        // is stored under p_advantages.
        values.put(
                "p_advantages",
                AdapterHelpers.transferHashed(
                        item,
                        "technical_description",
                        values,
                        "t_desc",
                        "product_advantages"
                )
        );

        // categories is read from the raw reader rather than the item, then passed through
        // CatalogCacheTables.storedServerText, as config_choice is further down.
        values.put(
                "categories",
                app.database.tables.CatalogCacheTables.storedServerText(jsonObject.getString("categories"))
        );

        // Price, taxes, cost and the starting values are all read from the item, not the raw JSON,
        // and stored as doubles.
        values.doubles.put(
                "price",
                item.getDouble("price")
        );

        values.doubles.put(
                "ecotax",
                item.getDouble("ecotax")
        );

        values.doubles.put(
                "vat",
                item.getDouble("vat")
        );

        values.put(
                "ecom_c",
                item.getNullableString("ecomobilier_code")
        );

        values.doubles.put(
                "ecom",
                item.getDouble("ecomobilier")
        );

        values.doubles.put(
                "cost_p",
                item.getDouble("cost_price")
        );

        values.doubles.put(
                "st_p",
                item.getDouble("starting_price")
        );

        values.doubles.put(
                "st_em",
                item.getDouble("starting_ecomobilier")
        );

        values.doubles.put(
                "st_et",
                item.getDouble("starting_ecotax")
        );

        values.doubles.put(
                "st_pr_p",
                item.getDouble("starting_promo_price")
        );

        // The catalog id, internal reference, surface and volume-checker values below come
        // straight from the reader, bypassing the item.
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
                app.database.tables.CatalogCacheTables.storedServerText(item.getNullableString("config_choice"))
        );

        values.doubles.put(
                "surface",
                jsonObject.getDouble("surface")
        );

        // Both shade styles fall back to the DEACTIVATED server value when the key is absent.
        // safeFromValue then turns the string into an enum and serverValue turns it back, so the
        // stored text is the enum's own server form rather than the raw input.
        final String opacityStyleString = jsonObject.getString(
                "blackout_support",
                ShadeOpacityStyle.DEACTIVATED.serverValue()
        );

        final String rotationStyleString = jsonObject.getString(
                "shade_rotation",
                ShadeRotationStyle.DEACTIVATED.serverValue()
        );

        values.put(
                "opacity_style",
                ShadeOpacityStyle.safeFromValue(opacityStyleString).serverValue()
        );

        values.put(
                "rotation_style",
                ShadeRotationStyle.safeFromValue(rotationStyleString).serverValue()
        );

        // An absent incremental_anchor_id reads as false.
        values.booleans.put(
                "incremental_anchor_id",
                jsonObject.getBoolean("incremental_anchor_id", false)
        );

        values.doubles.put(
                "x",
                item.getDouble("x")
        );

        values.doubles.put(
                "y",
                item.getDouble("y")
        );

        values.doubles.put(
                "z",
                item.getDouble("z")
        );

        // The server keys are spelled volumechecker_*, while the columns use volume_checker_*.
        values.doubles.put(
                "volume_checker_x",
                jsonObject.getDouble("volumechecker_x")
        );

        values.doubles.put(
                "volume_checker_y",
                jsonObject.getDouble("volumechecker_y")
        );

        values.doubles.put(
                "volume_checker_z",
                jsonObject.getDouble("volumechecker_z")
        );

        values.doubles.put(
                "volume_checker_offset_x",
                jsonObject.getDouble("volumechecker_offset_x")
        );

        values.doubles.put(
                "volume_checker_offset_y",
                jsonObject.getDouble("volumechecker_offset_y")
        );

        values.doubles.put(
                "volume_checker_offset_z",
                jsonObject.getDouble("volumechecker_offset_z")
        );

        // position comes from the item's own accessor, not from a named JSON field.
        values.integers.put(
                "position",
                item.getPosition()
        );

        // family and subfamily are stored through the item's trimmed-string read.
        values.put(
                "family",
                item.getTrimmedString("family")
        );

        values.put(
                "subfamily",
                item.getTrimmedString("subfamily")
        );

        // classifier is normalised through ProductType the same way the shade styles are, and its
        // serverValue field is stored.
        values.put(
                "classifier",
                ProductType.safeFromValue(jsonObject.getString("classifier")).serverValue
        );

        // The boolean passed third is false here and true for is_business_item and
        // is_visible_in_recap below. It sits where getBoolean takes its default elsewhere in this
        // method. The last two arguments name the map and the column to fill.
        AdapterHelpers.putBooleanInMap(
                jsonObject,
                "is_modular",
                false,
                values.booleans,
                "is_modular"
        );

        AdapterHelpers.putBooleanInMap(
                jsonObject,
                "is_empty",
                false,
                values.booleans,
                "is_empty"
        );

        AdapterHelpers.putBooleanInMap(
                jsonObject,
                "is_business_item",
                true,
                values.booleans,
                "is_business"
        );

        // Mirror fields follow the transferHashed pattern: "m_name" is the column handed to the
        // helper, and the return value is stored as m_c_ref.
        values.put(
                "m_c_ref",
                AdapterHelpers.transferHashed(
                        item,
                        "mirrored_name",
                        values,
                        "m_name",
                        "mirrored_client_reference"
                )
        );

        AdapterHelpers.putBooleanInMap(
                jsonObject,
                "is_visible_in_recap",
                true,
                values.booleans,
                "v_in_r"
        );

        values.put(
                "ref_pattern",
                item.getNullableString("reference_pattern")
        );

        // Unlike most flags here, an absent included_in_dimensions key reads as true.
        values.booleans.put(
                "incl_in_dim",
                jsonObject.getBoolean("included_in_dimensions", true)
        );

        values.doubles.put(
                "weight",
                item.getDouble("weight")
        );

        // No server field feeds ext_clic or is_select; every row built here sets both to false.
        values.booleans.put("ext_clic", false);
        values.booleans.put("is_select", false);

        contents.add(values);

        // The name must match AccessoryTable.getTableName(), which returns the same "accessories".
        return new TableChange("accessories", contents);
    }
}
