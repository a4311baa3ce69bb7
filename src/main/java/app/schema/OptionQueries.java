package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class OptionQueries {
    public static final String columns;

    static {
        // Three columns are passed in this order: option_item_id, variant_ref, shade_refs.
        columns = d_2.l("options", SortOrder.ASC, "option_item_id", "variant_ref", "shade_refs");
    }
}
