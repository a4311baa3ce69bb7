/*
 * Maps one JSON collection record to a single-row TableChange for the collections table, whose
 * column names match the CREATE statement in CollectionTable. Most columns come straight from the
 * reader, while name and technical_information come from the TranslatedItemData that
 * BaseTable.factory builds from the same record.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class CollectionMapper implements io.reactivex.rxjava3.functions.Function {
    public static final CollectionMapper INSTANCE = new CollectionMapper();

    @Override
    public Object apply(Object jsonObjectReader) {
        JsonObjectReader input = (JsonObjectReader) jsonObjectReader;
        ArrayList list = new ArrayList();
        ContentValuesBuilder values = new ContentValuesBuilder();
        // Translated view of the record; only name and technical_information are taken from it,
        // everything else is read from input.
        TranslatedItemData collectionData = BaseTable.factory.create(input);
        values.putLong("_id", input.getLong("id"));
        values.putLong("catalog_id", input.getRequiredLong("catalog_id"));
        values.putString("name", collectionData.getString("name"));
        values.putString("reference", input.getString("reference"));
        values.putString("observation", input.getString("observation"));
        // The source key is technical_informations while the column is technical_information, and
        // getNullableString is used here instead of getString.
        values.putString("technical_information", collectionData.getNullableString("technical_informations"));
        values.putString("technical_description", input.getString("technical_description"));
        values.putString("style", input.getString("style"));
        values.putLong("provider_id", input.getLong("provider_id"));
        values.putString("provider_name", input.getString("provider_name"));
        values.putString("designer_name", input.getString("designer_name"));
        values.putString("congres", input.getString("congres"));
        AdapterHelpers.putBoolean(input, "active", false, values, "active");
        AdapterHelpers.putBoolean(input, "web_sending", false, values, "web_sending");
        // The JSON key sales_coefficient is stored under the shorter column name sales_coef.
        values.putDouble("sales_coef", input.getDouble("sales_coefficient"));
        list.add(values);
        return new TableChange("collections", list);
    }
}
