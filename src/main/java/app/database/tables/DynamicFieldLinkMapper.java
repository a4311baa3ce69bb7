/*
 * Converts one dynamic field link JSON record into a dynamic_field_link row. A record whose
 * fieldable_type cannot be parsed is rejected before any row data is built.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.fields.FieldableType;
import java.util.ArrayList;
import java.util.List;

public final class DynamicFieldLinkMapper implements io.reactivex.rxjava3.functions.Function<JsonObjectReader, TableChange> {

    public final DynamicFieldLinkTable table;

    public DynamicFieldLinkMapper(DynamicFieldLinkTable table) {
        this.table = table;
    }

    @Override
    public TableChange apply(JsonObjectReader dynamicFieldLink) {
        FieldableType fieldableType;
        // When safeFromValue throws IllegalArgumentException, the record yields a TableChange with
        // an empty row list, so the stream goes on without a row instead of failing.
        try {
            fieldableType = FieldableType.safeFromValue(dynamicFieldLink.getString("fieldable_type"));
        } catch (IllegalArgumentException e) {
            return new TableChange("dynamic_field_link", kotlin.collections.EmptyList.INSTANCE);
        }

        ContentValuesBuilder builder = new ContentValuesBuilder();
        List<ContentValuesBuilder> rows = new ArrayList<>();

        TranslatedItemData fieldData = BaseTable.factory.create(dynamicFieldLink, null, true);
        builder.putLong("fieldable_id", AdapterHelpers.transferLong(dynamicFieldLink, "id", builder, "_id", "fieldable_id"));
        // The parsed type's serverValue is stored rather than the raw string read above.
        builder.putString("fieldable_type", fieldableType.serverValue());
        builder.putLong("product_sheet_field_id", dynamicFieldLink.getLong("product_sheet_field_id"));
        // Text and numeric values come from the TranslatedItemData created with the extra
        // arguments null and true, while the link ids are read from the record directly.
        builder.putString("text_value", fieldData.getNullableString("text_value"));
        builder.putDouble("numeric_value", fieldData.getDouble("numeric_value"));

        rows.add(builder);
        return new TableChange("dynamic_field_link", rows);
    }
}
