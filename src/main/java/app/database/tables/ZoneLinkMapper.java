/*
 * Maps one zone link JSON record to a single row pairing a document id with a zone id. The row
 * goes to the table the given ZoneLinkTable names.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import java.util.ArrayList;
import java.util.List;

public final class ZoneLinkMapper implements io.reactivex.rxjava3.functions.Function<JsonObjectReader, TableChange> {

    public final ZoneLinkTable table;

    public ZoneLinkMapper(ZoneLinkTable table) {
        this.table = table;
    }

    @Override
    public TableChange apply(JsonObjectReader link) {
        ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(link, "link");
        List<ContentValuesBuilder> rows = new ArrayList<>();
        // The value transferLong returns for the id field becomes document_id, while zone_id is
        // copied directly from the record.
        builder.putLong("document_id", AdapterHelpers.transferLong(link, "id", builder, "_id", "document_id"));
        builder.putLong("zone_id", link.getLong("zone_id"));
        rows.add(builder);
        return new TableChange(table.getTableName(), rows);
    }
}
