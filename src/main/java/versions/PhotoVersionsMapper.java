/*
 * Turns one synced photo-version JSON record into a TableChange for the photo_versions table. The
 * fileable_type and orientation strings are first converted through their enum helpers. If that
 * throws IllegalArgumentException, the record yields a change with no rows; otherwise exactly one
 * row is built.
 */
package versions;

import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.core.model.enums.documents.FileableType;
import com.talrerel.osmose.core.model.enums.documents.ItemOrientation;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class PhotoVersionsMapper implements Function {
    public final PhotoVersionsTable versionsTable;

    public PhotoVersionsMapper(PhotoVersionsTable versionsTable) {
        this.versionsTable = versionsTable;
    }

    @Override
    public Object apply(Object obj) {
        JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        String fileableType;
        String orientation;
        try {
            String string = jsonObjectReader.getString("fileable_type");
            // An absent value is not converted; it stays null and is written as a null column.
            fileableType = string != null ? FileableType.safeFromValue(string) : null;
            String string2 = jsonObjectReader.getString("orientation");
            orientation = string2 != null ? ItemOrientation.safeFromValue(string2) : null;
        } catch (IllegalArgumentException unused) {
            // a version with an unknown type or orientation is skipped
            return new TableChange(this.versionsTable.getTableName(), kotlin.collections.EmptyList.INSTANCE);
        }
        ArrayList arrayList = new ArrayList();
        ContentValuesBuilder contentValuesBuilder = new ContentValuesBuilder();
        // The record's id field is stored as the _id column, while fileable_id, catalog_id and
        // lang_id are copied as read.
        contentValuesBuilder.put("_id", jsonObjectReader.getLong("id"));
        contentValuesBuilder.put("catalog_id", jsonObjectReader.getLong("catalog_id"));
        contentValuesBuilder.putString("fileable_type", fileableType);
        contentValuesBuilder.put("fileable_id", jsonObjectReader.getLong("fileable_id"));
        contentValuesBuilder.put("lang_id", jsonObjectReader.getInt("lang_id"));
        contentValuesBuilder.putString("orientation", orientation);
        arrayList.add(contentValuesBuilder);
        // The change carries the table name, so the single row is applied to photo_versions.
        return new TableChange(this.versionsTable.getTableName(), arrayList);
    }
}
