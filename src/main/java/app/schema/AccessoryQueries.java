package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class AccessoryQueries {
    public static final String byCatalogId;
    public static final String searchByConfigChoice;

    static {
        // Both values come from d_2.l with the table name, an ascending SortOrder and the listed
        // columns in the order given.
        byCatalogId = d_2.l("accessories", SortOrder.ASC, "catalog_id");
        searchByConfigChoice = d_2.l("accessories_cc_search", SortOrder.ASC, "config_choice", "_id");
    }
}
