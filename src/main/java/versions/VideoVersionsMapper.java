/*
 * Turns one synced video-version JSON record into a TableChange for the video_versions table. The
 * change holds one row, or no rows when converting orientation throws IllegalArgumentException.
 */
package versions;

import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.core.model.enums.documents.ItemOrientation;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class VideoVersionsMapper implements Function {
    public final VideoVersionsTable versionsTable;

    public VideoVersionsMapper(VideoVersionsTable videoVersionsTable) {
        this.versionsTable = videoVersionsTable;
    }

    @Override
    public Object apply(Object obj) {
        JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        String orientation;
        try {
            String string = jsonObjectReader.getString("orientation");
            // A missing orientation is not converted; it stays null and is stored as null.
            orientation = string != null ? ItemOrientation.safeFromValue(string) : null;
        } catch (IllegalArgumentException unused) {
            // a version with an unknown orientation is skipped
            return new TableChange(this.versionsTable.getTableName(), kotlin.collections.EmptyList.INSTANCE);
        }
        ArrayList arrayList = new ArrayList();
        ContentValuesBuilder contentValuesBuilder = new ContentValuesBuilder();
        // The record's id field becomes the _id column.
        contentValuesBuilder.put("_id", jsonObjectReader.getLong("id"));
        contentValuesBuilder.put("catalog_id", jsonObjectReader.getLong("catalog_id"));
        // Unlike photo versions, fileable_type is fixed to "video" and fileable_id is read from
        // the video_id field. The row still uses the same column keys the photo mapper writes.
        contentValuesBuilder.putString("fileable_type", "video");
        contentValuesBuilder.put("fileable_id", jsonObjectReader.getLong("video_id"));
        contentValuesBuilder.put("lang_id", jsonObjectReader.getInt("lang_id"));
        contentValuesBuilder.putString("orientation", orientation);
        arrayList.add(contentValuesBuilder);
        return new TableChange(this.versionsTable.getTableName(), arrayList);
    }
}
