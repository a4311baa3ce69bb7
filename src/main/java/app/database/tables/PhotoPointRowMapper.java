/*
 * Turns one synced photo point object into a TableChange holding a single row for the
 * photo_points_of_information table. It fills x and furniture_id through
 * AdapterHelpers.transferLong, and trend_id straight from the reader.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import java.util.ArrayList;

public final class PhotoPointRowMapper implements io.reactivex.rxjava3.functions.Function {
    public static final PhotoPointRowMapper INSTANCE = new PhotoPointRowMapper();

    @Override
    public Object apply(Object obj) {
        JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonObjectReader, "ppoi");
        ArrayList arrayList = new ArrayList();
        ContentValuesBuilder contentValuesBuilder = new ContentValuesBuilder();
        contentValuesBuilder.putLong("x", AdapterHelpers.transferLong(jsonObjectReader, "id", contentValuesBuilder, "_id", "x"));
        contentValuesBuilder.putLong("furniture_id", AdapterHelpers.transferLong(jsonObjectReader, "y", contentValuesBuilder, "y", "furniture_id"));
        // trend_id is copied as read with getLong, without handing the builder to a helper as the
        // two lines above do.
        contentValuesBuilder.putLong("trend_id", jsonObjectReader.getLong("trend_id"));
        arrayList.add(contentValuesBuilder);
        return new TableChange("photo_points_of_information", arrayList);
    }
}
