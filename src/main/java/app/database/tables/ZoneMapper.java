/*
 * Converts one zone JSON record into a single row for the table the given ZonesTable names. Fields
 * read directly from the record are mixed with guidance and position from a TranslatedItemData
 * built from it. The config target is normalised and the rotation increment narrowed to a float
 * before storing.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.objects.server.Zone;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ZoneMapper implements io.reactivex.rxjava3.functions.Function<JsonObjectReader, TableChange> {

    public final ZonesTable table;

    public ZoneMapper(ZonesTable table) {
        this.table = table;
    }

    @Override
    public TableChange apply(JsonObjectReader zone) {
        ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(zone, "zone");
        List<ContentValuesBuilder> rows = new ArrayList<>();
        TranslatedItemData itemData = BaseTable.factory.create(zone);
        builder.longs.put("_id", zone.getLong("id"));
        String configTargetLine = AdapterHelpers.transferHashed(itemData, "name", builder, "name", "config_target");
        // trims each '|'-separated target and joins them back with '|'
        List untrimmedStringList;
        String configTarget;
        // For example, " wall | floor " splits into " wall " and " floor " and is stored as
        // "wall|floor". The limit of -1 means nothing is truncated, so the "..." marker never
        // appears, and a null line stores null.
        if (configTargetLine != null
                && (untrimmedStringList = kotlin.text.StringsKt.split(configTargetLine, new char[]{'|'}, false, 0)) != null) {
            configTarget = kotlin.collections.CollectionsKt.joinToString(untrimmedStringList, "|", "", "", -1, "...",
                                     part -> ((String) part).trim());
        } else {
            configTarget = null;
        }
        builder.putString("config_target", configTarget);
        builder.putString("guidance", itemData.getNullableString("guidance"));
        builder.putString("material_ids", Zone.materialIdsToString(zone.getList("material_ids")));
        builder.integers.put("position", itemData.getPosition());
        // A missing rotation_increment stays null rather than becoming 0, and a decimal such as
        // 15.5 is stored as the float 15.5.
        BigDecimal rotationIncrement = zone.getDecimal("rotation_increment");
        builder.floats.put("rotation_increment",
                           rotationIncrement != null ? Float.valueOf(rotationIncrement.floatValue()) : null);
        LinkedHashMap booleans = builder.booleans;
        // v_in_r falls back to true when is_visible_in_recap is absent, while l_u_p_c falls back
        // to false.
        booleans.put("v_in_r", zone.getBoolean("is_visible_in_recap", true));
        AdapterHelpers.transferBoolean(zone, "is_linked_using_price_categories", false, booleans, "l_u_p_c");
        rows.add(builder);
        return new TableChange(table.getTableName(), rows);
    }
}
