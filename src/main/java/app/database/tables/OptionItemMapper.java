package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

/**
 * Maps one JSON option item (a link between a furniture and an accessory, furniture or shade that
 * it offers as an option) into a single option_items row.
 */
public final class OptionItemMapper implements io.reactivex.rxjava3.functions.Function<Object, TableChange> {
    public static final OptionItemMapper instance = new OptionItemMapper();

    @Override
    public TableChange apply(Object obj) {
        JsonObjectReader input = (JsonObjectReader) obj;
        ContentValuesBuilder values = AdapterHelpers.newBuilderFor(input, "option_item");
        ArrayList<ContentValuesBuilder> list = new ArrayList<>();
        values.longs.put("_id", input.getLong("id"));
        // link_type holds a TargetType's dbValue (accessory, furniture, shade), as OptionItemData reads it.
        values.putString("link_type", input.getString("link_type"));
        values.putString("furniture_reference", input.getString("furniture_reference"));
        values.putString("item_reference", input.getString("item_reference"));
        values.putString("item_categories", app.database.tables.CatalogCacheTables.storedServerText(input.getString("item_categories")));
        list.add(values);
        return new TableChange("option_items", list);
    }
}
