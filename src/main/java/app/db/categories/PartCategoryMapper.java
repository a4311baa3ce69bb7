/*
 * Turns one category JSON object into a one-row TableChange for the table of the CategoryTable it
 * was built with, so accessory and shade categories share a single mapping. Ids come straight from
 * the reader. Name and position come from the TranslatedItemData that BaseTable.factory builds
 * from the same reader. The photo style is run through PhotoFitStyle before it is stored.
 */
package app.db.categories;

import app.database.tables.BaseTable;
import app.database.tables.ProductDataFactory;
import app.database.tables.TranslatedItemData;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import io.reactivex.rxjava3.functions.Function;
import app.util2.PhotoFitStyle;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import java.util.ArrayList;
import java.util.Map;

/**
 * Maps a part category JSON object to a row of the category table.
 */
public final class PartCategoryMapper implements Function {

    /* Core. */
    public final CategoryTable table;

    /* Constructors. */

    public PartCategoryMapper(CategoryTable table) {
        this.table = table;
    }

    @Override
    public final Object apply(final Object object) {
        final JsonObjectReader reader = (JsonObjectReader) object;
        final ContentValuesBuilder values = AdapterHelpers.newBuilderFor(reader, "partCategory");
        final TranslatedItemData translatedItemData = BaseTable.factory.create(reader);
        final ArrayList<ContentValuesBuilder> valuesList = new ArrayList<>();

        final Long id = reader.getLong("id");
        // The ids are written into the builder's longs map directly, using the column names of the
        // CREATE statements.
        final Map longValues = values.longs;
        longValues.put("_id", id);
        longValues.put("catalog_id", reader.getLong("catalog_id"));
        longValues.put("parent_id", reader.getLong("parent_id"));
        values.putString("name", translatedItemData.getNullableString("name"));
        // A missing reference is stored as an empty string rather than null.
        values.putString("reference", reader.getString("reference", ""));
        // Default used when photo_scale_policy is absent, so for example an object without that
        // key stores PARENT_POLICY's server value.
        final String photoStyle = PhotoFitStyle.PARENT_POLICY.serverValue();
        // The string read is passed through safeFromValue and back through serverValue, so the
        // stored text is always the server value of a PhotoFitStyle.
        values.putString("photo_style", PhotoFitStyle.safeFromValue(reader.getString("photo_scale_policy", photoStyle)).serverValue());
        // Position comes from the translated data, not from a plain reader field.
        final Integer position = translatedItemData.getPosition();
        values.integers.put("position", position);
        valuesList.add(values);
        return new TableChange(table.getTableName(), valuesList);
    }
}
