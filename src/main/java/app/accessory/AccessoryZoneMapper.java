/*
 * Converts one accessory-zone override record from the sync JSON stream into a row change for the
 * accessory_zone table. AccessoryZoneTable.wrapContent maps each emitted JsonObjectReader through
 * apply, which builds one ContentValuesBuilder and wraps it in a TableChange named after the
 * owning table. It follows the same steps as the location mapper, but reads the target from
 * zone_id. It also copies a float rotation_increment and the is_linked_using_price_categories
 * flag. A rejected modelable_type yields a change with no rows.
 */
package app.accessory;

import app.database.tables.BaseTable;
import app.database.tables.ProductDataFactory;
import app.database.tables.TranslatedItemData;
import app.http.plugins.TrimmedStringMapper;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;
import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.TargetOverrideType;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccessoryZoneMapper implements Function {
    public final AccessoryZoneTable table;

    @Override // io.reactivex.rxjava3.functions.Function
    public Object apply(Object obj) {
        JsonObjectReader from = (JsonObjectReader) obj;
        ContentValuesBuilder newContentValues = AdapterHelpers.newBuilderFor(from, "zoneOverride");
        ArrayList<ContentValuesBuilder> content = new ArrayList<>();
        TranslatedItemData item = BaseTable.factory.create(from);
        Integer num = null;
        String transformedType;
        // If safeFromValue throws IllegalArgumentException, the whole record is skipped by
        // returning the table name with an empty row list, before anything is written to the
        // builder.
        try {
            transformedType = TargetOverrideType.safeFromValue(from.getString("modelable_type"));
        } catch (IllegalArgumentException unused) {
            return new TableChange(this.table.getTableName(), EmptyList.INSTANCE);
        }
        Map map = newContentValues.longs;
        map.put("", from.getLong(""));
        map.put("object_id", from.getLong("modelable_id"));
        newContentValues.putString("object_type", transformedType);
        map.put("target_id", from.getLong("zone_id"));
        newContentValues.putString("guidance", AdapterHelpers.transferHashed(item, "name", newContentValues, "name", "guidance"));
        String string = item.getNullableString("config_target");
        List values;
        String str;
        // Splits config_target on '|' and rejoins the parts with '|' after passing each through
        // TrimmedStringMapper. The limit of -1 disables truncation, so "..." is never appended. A
        // missing value stays null.
        if (string != null && (values = StringsKt.split(string, new char[]{'|'}, false, 0)) != null) {
            str = CollectionsKt.joinToString((Iterable) values, "|", "", "", -1, "...", TrimmedStringMapper.INSTANCE);
        } else {
            str = null;
        }
        newContentValues.putString("config_target", str);
        // A decimal rotation_increment is narrowed to a Float, for example 15.5 becomes 15.5f. A
        // missing value is stored as null rather than zero.
        BigDecimal decimal = from.getDecimal("rotation_increment");
        newContentValues.floats.put("rotation_increment", decimal != null ? Float.valueOf(decimal.floatValue()) : null);
        // Visibility in the recap defaults to true when the field is absent.
        Boolean visible = from.getBoolean("is_visible_in_recap", true);
        LinkedHashMap map2 = newContentValues.booleans;
        map2.put("", visible);
        // is_linked_using_price_categories is copied into the boolean map with false as its
        // default.
        AdapterHelpers.transferBoolean(from, "is_linked_using_price_categories", false, map2, "");
        item.keyToSearch = "position";
        // The position comes from the holder that resolveItemData finds for keyToSearch, which is
        // set to position just above. num stays null when there is no holder or no decimal.
        JsonObjectReader holder = item.resolveItemData();
        if (holder != null) {
            BigDecimal decimal2 = holder.getDecimal(item.keyToSearch);
            if (decimal2 != null) {
                // intValue truncates, so 3.9 becomes 3.
                num = Integer.valueOf(decimal2.intValue());
            }
        }
        newContentValues.integers.put("pos", num);
        content.add(newContentValues);
        return new TableChange(this.table.getTableName(), content);
    }

    public AccessoryZoneMapper(AccessoryZoneTable accessoryZoneTable) {
        this.table = accessoryZoneTable;
    }
}
