package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class CategoryQueries {
    public static final String byCatalogId;
    public static final String byMainCategory;
    public static final String byParentId;

    static {
        // All three read the categories table and differ only in the single column passed.
        byParentId = d_2.l("categories", SortOrder.ASC, "parent_id");
        byCatalogId = d_2.l("categories", SortOrder.ASC, "catalog_id");
        byMainCategory = d_2.l("categories", SortOrder.ASC, "main_category");
    }
}
