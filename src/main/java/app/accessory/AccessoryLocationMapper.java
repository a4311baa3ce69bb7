/*
 * Converts one accessory-location override record from the sync JSON stream into a row change for
 * the accessory_location table. AccessoryLocationTable.wrapContent maps each emitted
 * JsonObjectReader through apply. apply fills one ContentValuesBuilder from the record and its
 * translated item data, then wraps it in a TableChange named after the owning table. A record
 * whose modelable_type is rejected yields a change with no rows, so the stream keeps going.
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
import java.util.List;
import java.util.Map;

public final class AccessoryLocationMapper implements Function {
    public final AccessoryLocationTable table;

    @Override // io.reactivex.rxjava3.functions.Function
    public Object apply(Object obj) {
        JsonObjectReader from = (JsonObjectReader) obj;
        ContentValuesBuilder newContentValues = AdapterHelpers.newBuilderFor(from, "locationOverride");
        ArrayList<ContentValuesBuilder> content = new ArrayList<>();
        TranslatedItemData item = BaseTable.factory.create(from);
        String transformedType;
        // The type is validated before any field is copied. If safeFromValue throws
        // IllegalArgumentException, the record is dropped by returning the table name with an
        // empty row list, so no half-filled row is emitted.
        try {
            transformedType = TargetOverrideType.safeFromValue(from.getString("modelable_type"));
        } catch (IllegalArgumentException unused) {
            return new TableChange(this.table.getTableName(), EmptyList.INSTANCE);
        }
        Map map = newContentValues.longs;
        map.put("", from.getLong(""));
        map.put("object_id", from.getLong("modelable_id"));
        newContentValues.putString("object_type", transformedType);
        map.put("target_id", from.getLong("accessorization_location_id"));
        newContentValues.putString("guidance", AdapterHelpers.transferHashed(item, "name", newContentValues, "name", "guidance"));
        String string = item.getNullableString("config_target");
        List values;
        String config;
        // The value is split on '|' and rejoined with '|', passing each part through
        // TrimmedStringMapper. The limit of -1 means no truncation, so the "..." marker never
        // appears. A missing value stays null.
        if (string != null && (values = StringsKt.split(string, new char[]{'|'}, false, 0)) != null) {
            config = CollectionsKt.joinToString((Iterable) values, "|", "", "", -1, "...", TrimmedStringMapper.INSTANCE);
        } else {
            config = null;
        }
        newContentValues.putString("config_target", config);
        // is_visible_in_recap defaults to true when absent.
        Boolean visible = from.getBoolean("is_visible_in_recap", true);
        Map map2 = newContentValues.booleans;
        map2.put("", visible);
        item.keyToSearch = "position";
        // resolveItemData looks up a holder for keyToSearch, which is set just above to position.
        // With no holder, or no decimal in it, pos is stored as null.
        JsonObjectReader holder = item.resolveItemData();
        Integer position;
        if (holder != null) {
            BigDecimal decimal = holder.getDecimal(item.keyToSearch);
            // intValue drops any fraction, so a position of 2.7 is stored as 2.
            position = decimal != null ? Integer.valueOf(decimal.intValue()) : null;
        } else {
            position = null;
        }
        Map integers = newContentValues.integers;
        integers.put("pos", position);
        map2.put("", Boolean.FALSE);
        integers.put("rotation_increment", null);
        content.add(newContentValues);
        return new TableChange(this.table.getTableName(), content);
    }

    public AccessoryLocationMapper(AccessoryLocationTable accessoryLocationTable) {
        this.table = accessoryLocationTable;
    }
}
