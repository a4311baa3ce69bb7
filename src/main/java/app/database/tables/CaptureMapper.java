package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import functions.MapFunction;
import query.ContentValuesBuilder;
import query.JsonObjectReader;
import query.TableChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Capture model
 */
public final class CaptureMapper implements MapFunction {
    /**
     * Holds no state, so this single instance is shared.
     */
    public static final CaptureMapper INSTANCE = new CaptureMapper();

    /**
     * Maps one capture JSON object to one server_captures row. The optical and pose values may be
     * null.
     */
    @Override
    public Object apply(Object input) {
            JsonObjectReader item = (JsonObjectReader) input;
        ContentValuesBuilder inputMapBuilder = AdapterHelpers.newBuilderFor(item, "capture");
        List<ContentValuesBuilder> results = new ArrayList<>();

        TranslatedItemData usedItemData = ProductDataFactory.createItemData$default(BaseTable.factory, item, null, false, 3, null);
        inputMapBuilder.longValues.put("_id", item.getLong("id"));
        // The translated name is copied into the builder, and the value returned here is stored as
        // the description.
        inputMapBuilder.putString("description", AdapterHelpers.transferTranslated(usedItemData, "name", inputMapBuilder, "name", "description"));
        inputMapBuilder.longValues.put("catalog_id", item.getLong("catalog_id"));
        // The getDoubleOrNull calls keep absent numbers as null instead of turning them into zero.
        inputMapBuilder.doubleValues.put("focal_length", item.getDoubleOrNull("focal_length"));
        inputMapBuilder.doubleValues.put("sensor_height", item.getDoubleOrNull("sensor_height"));
        inputMapBuilder.doubleValues.put("position_x", item.getDoubleOrNull("position_x"));
        inputMapBuilder.doubleValues.put("position_y", item.getDoubleOrNull("position_y"));
        inputMapBuilder.doubleValues.put("position_z", item.getDoubleOrNull("position_z"));
        inputMapBuilder.doubleValues.put("rotation_w", item.getDoubleOrNull("rotation_w"));
        inputMapBuilder.doubleValues.put("rotation_x", item.getDoubleOrNull("rotation_x"));
        inputMapBuilder.doubleValues.put("rotation_y", item.getDoubleOrNull("rotation_y"));
        inputMapBuilder.doubleValues.put("rotation_z", item.getDoubleOrNull("rotation_z"));
        // Position comes from the translated data and is 0 when nothing can be resolved.
        inputMapBuilder.intValues.put("position", Integer.valueOf(usedItemData.getPosition()));

        results.add(inputMapBuilder);
        return new TableChange("server_captures", results);
    }
}
