/*
 * Turns one JSON category-capture link record into a single-row TableChange for
 * category_capture_links, and is used as an RxJava mapping function through the shared INSTANCE.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class CategoryCaptureLinkMapper implements io.reactivex.rxjava3.functions.Function {
    public static final CategoryCaptureLinkMapper INSTANCE = new CategoryCaptureLinkMapper();

    @Override
    public Object apply(Object input) {
        JsonObjectReader categoryCaptureLink = (JsonObjectReader) input;
        ContentValuesBuilder values = AdapterHelpers.newBuilderFor(categoryCaptureLink, "link");
        ArrayList contentValues = new ArrayList();
        // category_id gets whatever AdapterHelpers.transferLong returns for the record's id, given
        // the builder and the _id and category_id keys; capture_id is read straight from the
        // record.
        values.putLong("category_id", AdapterHelpers.transferLong(categoryCaptureLink, "id", values, "_id", "category_id"));
        values.putLong("capture_id", categoryCaptureLink.getLong("capture_id"));
        contentValues.add(values);
        return new TableChange("category_capture_links", contentValues);
    }
}
