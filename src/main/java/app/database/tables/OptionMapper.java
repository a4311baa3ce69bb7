/*
 * Maps one JSON option record to a single-row TableChange for the options table. Identity, variant
 * and custom fields come from the raw reader, with text fields passed through
 * CatalogCacheTables.storedServerText, while validity, priority, pricing, reference and name come
 * from the TranslatedItemData built by BaseTable.factory. Values go in both through the builder's
 * put methods and straight into its longs and doubles maps.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class OptionMapper implements io.reactivex.rxjava3.functions.Function {
    public static final OptionMapper INSTANCE = new OptionMapper();

    @Override
    public Object apply(Object jsonObjectReader) {
        JsonObjectReader input = (JsonObjectReader) jsonObjectReader;
        ContentValuesBuilder values = AdapterHelpers.newBuilderFor(input, "option");
        ArrayList list = new ArrayList();
        TranslatedItemData options = BaseTable.factory.create(input);
        // Written straight into the builder's longs map rather than through putLong, the same as
        // the other longs and doubles entries below.
        values.longs.put("_id", input.getLong("id"));
        values.longs.put("option_item_id", input.getLong("option_item_id"));
        values.putString("variant_ref", input.getString("variant_reference"));
        // Each server text field is stored under a short column name after storedServerText, e.g.
        // shade_references goes to shade_refs and c_string_1 to c_string_5 go to c_s_1 to c_s_5.
        values.putString("shade_refs", app.database.tables.CatalogCacheTables.storedServerText(input.getString("shade_references")));
        values.putString("msc", app.database.tables.CatalogCacheTables.storedServerText(input.getString("module_shade_categories")));
        values.putString("msc_ze", app.database.tables.CatalogCacheTables.storedServerText(input.getString("module_shade_categories_zone_exclusion")));
        values.putString("mar", app.database.tables.CatalogCacheTables.storedServerText(input.getString("module_accessory_references")));
        values.putString("c_s_1", app.database.tables.CatalogCacheTables.storedServerText(input.getString("c_string_1")));
        values.putString("c_s_2", app.database.tables.CatalogCacheTables.storedServerText(input.getString("c_string_2")));
        values.putString("c_s_3", app.database.tables.CatalogCacheTables.storedServerText(input.getString("c_string_3")));
        values.putString("c_s_4", app.database.tables.CatalogCacheTables.storedServerText(input.getString("c_string_4")));
        values.putString("c_s_5", app.database.tables.CatalogCacheTables.storedServerText(input.getString("c_string_5")));
        // The numeric custom fields c_number_1 to c_number_5 map to c_n_1 to c_n_5 in the same
        // pattern.
        values.doubles.put("c_n_1", input.getDouble("c_number_1"));
        values.doubles.put("c_n_2", input.getDouble("c_number_2"));
        values.doubles.put("c_n_3", input.getDouble("c_number_3"));
        values.doubles.put("c_n_4", input.getDouble("c_number_4"));
        values.doubles.put("c_n_5", input.getDouble("c_number_5"));
        // From here on the values come from the translated data, not from the raw record.
        values.longs.put("v_from", options.getLong("valid_from"));
        values.longs.put("v_until", options.getLong("valid_until"));
        values.longs.put("prio", options.getLong("priority"));
        values.doubles.put("price", options.getDouble("price"));
        values.doubles.put("ecotax", options.getDouble("ecotax"));
        values.doubles.put("vat", options.getDouble("vat"));
        values.putString("ecom_c", options.getNullableString("ecomobilier_code"));
        values.doubles.put("ecom", options.getDouble("ecomobilier"));
        values.doubles.put("cost_p", options.getDouble("cost_price"));
        // ext_ref and url take whatever transferHashed returns for the reference and name keys; it
        // also receives the builder and the ref, external_reference, name and url keys.
        values.putString("ext_ref", AdapterHelpers.transferHashed(options, "reference", values, "ref", "external_reference"));
        values.putString("url", AdapterHelpers.transferHashed(options, "name", values, "name", "url"));
        values.doubles.put("promo_p", options.getDouble("promo_price"));
        list.add(values);
        return new TableChange("options", list);
    }
}
