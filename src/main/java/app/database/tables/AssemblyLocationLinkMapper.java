/*
 * Turns one synced JSON link record into a single-row change for the assembly_location_link table.
 * INSTANCE is shared, but each apply call makes its own builder and list, so nothing carries over
 * between records.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import java.util.ArrayList;
import java.util.List;

public final class AssemblyLocationLinkMapper implements io.reactivex.rxjava3.functions.Function<JsonObjectReader, TableChange> {

    public static final AssemblyLocationLinkMapper INSTANCE = new AssemblyLocationLinkMapper();

    @Override
    public TableChange apply(JsonObjectReader link) {
        List<ContentValuesBuilder> rows = new ArrayList<>();
        ContentValuesBuilder builder = new ContentValuesBuilder();

        // The value AdapterHelpers.transferLong returns for the id field becomes location_id; the
        // call also receives the builder and two column names.
        builder.putLong("location_id", AdapterHelpers.transferLong(link, "id", builder, "_id", "accessorization_location_id"));
        builder.putLong("document_id", link.getLong("document_id"));
        // Each mirror flag falls back to false when absent and is stored under the short column
        // m_x, m_y or m_z.
        AdapterHelpers.putBoolean(link, "mirror_x", false, builder, "m_x");
        AdapterHelpers.putBoolean(link, "mirror_y", false, builder, "m_y");
        AdapterHelpers.putBoolean(link, "mirror_z", false, builder, "m_z");

        rows.add(builder);
        return new TableChange("assembly_location_link", rows);
    }
}
