/*
 * Maps one catalog configuration JSON object to a single-row TableChange for
 * catalog_configurations. It keeps the object's id and catalog_id, and stores a cart_url obtained
 * through AdapterHelpers.transferHashed from the translated currency field.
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

public final class ConfigurationMapper implements Function<JsonObjectReader, TableChange> {
    public static final ConfigurationMapper instance = new ConfigurationMapper();

    @Override
    public TableChange apply(@NonNull final JsonObjectReader current) {
        final ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(current, "configuration");
        final List<ContentValuesBuilder> changes = new ArrayList<>();

        final TranslatedItemData t = BaseTable.factory.create(current);

        // The server id becomes the row's primary key _id.
        builder.putId("_id", current.getLong("id"));
        builder.putId("catalog_id", current.getLong("catalog_id"));
        builder.put("cart_url", AdapterHelpers.transferHashed(t, "currency", builder, "currency", "cart_url"));
        changes.add(builder);

        return new TableChange("catalog_configurations", changes);
    }
}
