/*
 * Maps one structure JSON object to a single-row TableChange for the structures table, writing the
 * columns that StructuresTable.create defines. Name and price come from the TranslatedItemData
 * built by BaseTable.factory. Support and transformation are each packed by Structure from three
 * booleans into one integer, and the remaining fields are read from the object with defaults for
 * missing keys.
 */
package app.database.tables;

import androidx.annotation.NonNull;
import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.shades.ShadeOpacityStyle;
import com.talrerel.osmose.core.model.enums.shades.ShadeRotationStyle;
import com.talrerel.osmose.core.model.objects.server.Structure;

import java.util.ArrayList;
import java.util.List;

public final class StructureMapper implements Function<JsonObjectReader, TableChange> {
    public static final StructureMapper instance = new StructureMapper();

    @Override
    public TableChange apply(@NonNull final JsonObjectReader current) {
        final ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(current, "structure");
        final List<ContentValuesBuilder> changes = new ArrayList<>();

        final TranslatedItemData t = BaseTable.factory.create(current);
        builder.putId("_id", current.getLong("id"));
        builder.put("name", t.getNullableString("name"));
        // price falls back to 0 when no container holds it
        t.keyToSearch = "price";
        // keyToSearch is set before getJsonOrNull is called, and the container it returns is then
        // read with that same key; t is created fresh for each object, so the setting does not
        // carry over between calls.
        final JsonObjectReader priceContainer = t.getJsonOrNull();
        final double price;
        if (priceContainer != null) {
            price = priceContainer.getDouble(t.keyToSearch);
        } else {
            price = 0.0;
        }
        builder.put("price", price);
        builder.putId("catalog_id", current.getLong("catalog_id"));
        builder.put("reference", current.getString("reference"));
        builder.put("surface", current.getDouble("surface"));

        final String opacityStyle = current.getString("blackout_support", ShadeOpacityStyle.DEACTIVATED.serverValue());
        final String rotationStyle = current.getString("shade_rotation", ShadeRotationStyle.DEACTIVATED.serverValue());
        builder.put("opacity_style", ShadeOpacityStyle.safeFromValue(opacityStyle).serverValue());
        builder.put("rotation_style", ShadeRotationStyle.safeFromValue(rotationStyle).serverValue());
        AdapterHelpers.putBoolean(current, "is_room", false, builder, "is_room");
        // When wall, floor and ceiling are all absent, the defaults (false, true, false) give
        // floor only.
        builder.putInt("support", Structure.dbSupportFlagFromBooleans(
            current.getBoolean("wall", false),
            current.getBoolean("floor", true),
            current.getBoolean("ceiling", false)
        ));

        // In the same way, absent move, up and rotate give move only.
        builder.putInt("transformation", Structure.dbTransformationFlagFromBooleans(
            current.getBoolean("move", true),
            current.getBoolean("up", false),
            current.getBoolean("rotate", false)
        ));

        AdapterHelpers.putBoolean(current, "is_shelf", false, builder, "is_shelf");
        // The JSON keys need_shelf and included_in_dimensions are stored in the columns
        // needs_shelf and incl_in_dim, and incl_in_dim defaults to true.
        AdapterHelpers.putBoolean(current, "need_shelf", false, builder, "needs_shelf");
        AdapterHelpers.putBoolean(current, "included_in_dimensions", true, builder, "incl_in_dim");

        // ext_clic is always false from this mapper.
        builder.put("ext_clic", false);

        changes.add(builder);

        return new TableChange("structures", changes);
    }
}
