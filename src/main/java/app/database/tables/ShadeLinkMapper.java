/*
 * Maps one shade link JSON record to a single row in the table named by the supplied TableSchema.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import java.util.ArrayList;
import java.util.List;

public final class ShadeLinkMapper implements io.reactivex.rxjava3.functions.Function<JsonObjectReader, TableChange> {

    public final TableSchema table;

    public ShadeLinkMapper(TableSchema table) {
        this.table = table;
    }

    @Override
    public TableChange apply(JsonObjectReader shadeLink) {
        ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(shadeLink, "link");
        List<ContentValuesBuilder> rows = new ArrayList<>();
        // Two transferLong calls fill the row. The value returned for id becomes dressing_id and
        // the value returned for zone_id becomes shade_id; each call also receives the builder and
        // two column names.
        builder.putLong("dressing_id", AdapterHelpers.transferLong(shadeLink, "id", builder, "_id", "dressing_id"));
        builder.putLong("shade_id", AdapterHelpers.transferLong(shadeLink, "zone_id", builder, "zone_id", "shade_id"));
        rows.add(builder);
        return new TableChange(table.getTableName(), rows);
    }
}
