package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class CatalogLangLinkQueries {
    public static final String byCatalogId;

    static {
        // Single column, ascending, on the catalog_lang_links table.
        byCatalogId = d_2.l("catalog_lang_links", SortOrder.ASC, "catalog_id");
    }
}
