package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class ShadeQueries {
    public static final String byCatalogId;
    public static final String searchByConfigChoice;

    static {
        // byCatalogId and searchByConfigChoice read different tables, shades and shades_cc_search.
        byCatalogId = d_2.l("shades", SortOrder.ASC, "catalog_id");
        searchByConfigChoice = d_2.l("shades_cc_search", SortOrder.ASC, "config_choice", "_id");
    }
}
