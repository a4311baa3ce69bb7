/*
 * Maps one dressing link JSON record to a single row. The row goes to the table whose name the
 * supplied TableSchema returns.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import java.util.ArrayList;
import java.util.List;

public final class DressingLinkMapper implements io.reactivex.rxjava3.functions.Function<JsonObjectReader, TableChange> {

    public final TableSchema table;

    public DressingLinkMapper(TableSchema table) {
        this.table = table;
    }

    @Override
    public TableChange apply(JsonObjectReader dressingLink) {
        ContentValuesBuilder builder = AdapterHelpers.newBuilderFor(dressingLink, "link");
        // Capacity 6 is only an initial size; the list still grows as needed, and here it holds
        // one row.
        List<ContentValuesBuilder> rows = new ArrayList<>(6);
        builder.putLong("dressing_id", AdapterHelpers.transferLong(dressingLink, "id", builder, "_id", "dressing_id"));
        builder.putLong("zone_id", dressingLink.getLong("zone_id"));
        // The first five flags fall back to false when absent, while master_target and
        // link_to_similar_targets fall back to true. Three of the flags are stored under shortened
        // columns: a_a_on_mod, m_t and l_t_s_t.
        AdapterHelpers.putBoolean(dressingLink, "override", false, builder, "override");
        AdapterHelpers.putBoolean(dressingLink, "filterable", false, builder, "filterable");
        AdapterHelpers.putBoolean(dressingLink, "auto_apply_everywhere", false, builder, "auto_apply_everywhere");
        AdapterHelpers.putBoolean(dressingLink, "auto_apply_on_module", false, builder, "a_a_on_mod");
        AdapterHelpers.putBoolean(dressingLink, "auto_add", false, builder, "auto_add");
        AdapterHelpers.putBoolean(dressingLink, "master_target", true, builder, "m_t");
        AdapterHelpers.putBoolean(dressingLink, "link_to_similar_targets", true, builder, "l_t_s_t");
        rows.add(builder);
        return new TableChange(table.getTableName(), rows);
    }
}
