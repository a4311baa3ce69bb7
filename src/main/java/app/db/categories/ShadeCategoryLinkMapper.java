/*
 * Maps one shade-to-category link JSON object from the sync stream to a one-row TableChange for
 * the shade_cat_links table. The shade and category ids go into the shared part_id and part_cat_id
 * columns. The single stateless INSTANCE is applied to each element as an RxJava Function.
 */
package app.db.categories;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import java.util.ArrayList;

public final class ShadeCategoryLinkMapper implements Function {

    public static final ShadeCategoryLinkMapper INSTANCE = new ShadeCategoryLinkMapper();

    @Override
    public final Object apply(final Object input) {
        final JsonObjectReader reader = (JsonObjectReader) input;
        final ContentValuesBuilder values = AdapterHelpers.newBuilderFor(reader, "shadeCategoryLink");
        final ArrayList<ContentValuesBuilder> valuesList = new ArrayList<>();
        values.putLong("_id", reader.getLong("id"));
        values.putLong("part_id", reader.getLong("shade_id"));
        values.putLong("part_cat_id", reader.getLong("shade_category_id"));
        valuesList.add(values);
        // Must match ShadeCategoryTable.linkTableName so these rows reach the link table that
        // class names.
        return new TableChange("shade_cat_links", valuesList);
    }
}
