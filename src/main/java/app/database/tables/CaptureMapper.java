/*
 * Turns one server capture record, read as JSON, into a single row for the server_captures table.
 * CaptureTable.wrapContent passes the shared INSTANCE to Flowable.map, so each incoming record
 * yields one TableChange holding a one-element list. Id, catalog id and the camera and pose
 * numbers are copied straight from the raw item. The description and position are read through
 * TranslatedItemData, so a translation in the preferred or fallback language wins when it holds
 * the key.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Capture model
 */
public final class CaptureMapper implements Function {
    /**
     * The mapper has no fields, so one shared instance can serve every record.
     */
    public static final CaptureMapper INSTANCE = new CaptureMapper();

    @Override
    public Object apply(Object input) {
            JsonObjectReader item = (JsonObjectReader) input;
        ContentValuesBuilder inputMapBuilder = AdapterHelpers.newBuilderFor(item, "capture");
        List<ContentValuesBuilder> results = new ArrayList<>();

        // Keyed reads through this wrapper look in the preferred language, then the fallback
        // language, then the raw item.
        TranslatedItemData usedItemData = BaseTable.factory.create(item);
        inputMapBuilder.longs.put("_id", item.getLong("id"));
        // The description column gets the value that AdapterHelpers.transferTranslated returns for
        // the name key.
        inputMapBuilder.putString("description", AdapterHelpers.transferTranslated(usedItemData, "name", inputMapBuilder, "name", "description"));
        inputMapBuilder.longs.put("catalog_id", item.getLong("catalog_id"));
        inputMapBuilder.doubles.put("focal_length", item.getDouble("focal_length"));
        inputMapBuilder.doubles.put("sensor_height", item.getDouble("sensor_height"));
        inputMapBuilder.doubles.put("position_x", item.getDouble("position_x"));
        inputMapBuilder.doubles.put("position_y", item.getDouble("position_y"));
        inputMapBuilder.doubles.put("position_z", item.getDouble("position_z"));
        inputMapBuilder.doubles.put("rotation_w", item.getDouble("rotation_w"));
        inputMapBuilder.doubles.put("rotation_x", item.getDouble("rotation_x"));
        inputMapBuilder.doubles.put("rotation_y", item.getDouble("rotation_y"));
        inputMapBuilder.doubles.put("rotation_z", item.getDouble("rotation_z"));
        // If no data resolves for the position key, getPosition returns 0, so the column is never
        // null.
        inputMapBuilder.integers.put("position", Integer.valueOf(usedItemData.getPosition()));

        results.add(inputMapBuilder);
        // The name has to match the table that CaptureTable creates and clears.
        return new TableChange("server_captures", results);
    }
}
