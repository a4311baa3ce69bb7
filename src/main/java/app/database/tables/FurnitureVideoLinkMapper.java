/*
 * Maps one furniture-video link JSON object to a single-row TableChange for fur_vid_link, filling
 * its f_id and v_id columns.
 */
package app.database.tables;

import androidx.annotation.NonNull;
import io.reactivex.rxjava3.functions.Function;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import java.util.ArrayList;
import java.util.List;

public final class FurnitureVideoLinkMapper implements Function<JsonObjectReader, TableChange> {
    public static final FurnitureVideoLinkMapper instance = new FurnitureVideoLinkMapper();

    @Override
    public TableChange apply(@NonNull final JsonObjectReader link) {
        final List<ContentValuesBuilder> changes = new ArrayList<>();
        // Uses a bare ContentValuesBuilder instead of the AdapterHelpers.newBuilderFor call the
        // other mappers use.
        final ContentValuesBuilder content = new ContentValuesBuilder();
        content.putId("f_id", AdapterHelpers.transferLong(link, "id", content, "_id", "furniture_id"));
        content.putId("v_id", link.getLong("video_id"));

        changes.add(content);
        return new TableChange("fur_vid_link", changes);
    }
}
