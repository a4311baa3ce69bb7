/*
 * Maps one tag JSON object to a single-row TableChange for tags, holding its id, translated name,
 * catalog id and position.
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
import java.util.Map;

public final class TagMapper implements Function<JsonObjectReader, TableChange> {
    public static final TagMapper instance = new TagMapper();

    @Override
    public TableChange apply(@NonNull final JsonObjectReader current) {
        final ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(current, "tag");
        final List<ContentValuesBuilder> changes = new ArrayList<>();

        final TranslatedItemData t = BaseTable.factory.create(current);
        final Long id = current.getLong("id");
        // _id and catalog_id are written straight into builder.values, and position into
        // builder.integers, instead of going through putId or putInt.
        final Map values = builder.values;
        values.put("_id", id);
        builder.put("name", t.getNullableString("name"));
        values.put("catalog_id", current.getLong("catalog_id"));
        final Integer position = t.getPosition();
        builder.integers.put("position", position);
        changes.add(builder);

        return new TableChange("tags", changes);
    }
}
