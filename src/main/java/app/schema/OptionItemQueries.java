package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class OptionItemQueries {
    public static final String columns;

    static {
        // Three columns are passed in this order: item_reference, link_type, furniture_reference.
        columns = d_2.l("option_items", SortOrder.ASC, "item_reference", "link_type", "furniture_reference");
    }
}
