package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class FurnitureVariantLinkQueries {
    public static final String columns;

    static {
        // variant_id comes before furniture_id in the column list.
        columns = d_2.l("furniture_variants_link", SortOrder.ASC, "variant_id", "furniture_id");
    }
}
