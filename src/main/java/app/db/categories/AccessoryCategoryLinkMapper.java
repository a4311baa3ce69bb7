/*
 * Maps one accessory-to-category link JSON object from the sync stream to a one-row TableChange
 * for the acc_cat_l table. The accessory and category ids go into the shared part_id and
 * part_cat_id columns. The single stateless INSTANCE is applied to each element as an RxJava
 * Function.
 */
package app.db.categories;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import java.util.ArrayList;

public final class AccessoryCategoryLinkMapper implements Function {

    public static final AccessoryCategoryLinkMapper INSTANCE = new AccessoryCategoryLinkMapper();

    @Override
    public final Object apply(final Object input) {
        final JsonObjectReader reader = (JsonObjectReader) input;
        final ContentValuesBuilder values = AdapterHelpers.newBuilderFor(reader, "accessoryCategoryLink");
        final ArrayList<ContentValuesBuilder> valuesList = new ArrayList<>();
        values.putLong("_id", reader.getLong("id"));
        values.putLong("part_id", reader.getLong("accessory_id"));
        // The target table name below must match AccessoryCategoryTable.linkTableName for these
        // rows to reach the link table that class names.
        values.putLong("part_cat_id", reader.getLong("accessory_category_id"));
        valuesList.add(values);
        return new TableChange("acc_cat_l", valuesList);
    }
}
