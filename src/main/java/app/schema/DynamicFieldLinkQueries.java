package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class DynamicFieldLinkQueries {
    public static final String byFieldable;

    static {
        // fieldable_type is passed before fieldable_id, and that order is kept.
        byFieldable = d_2.l("dynamic_field_link", SortOrder.ASC, "fieldable_type", "fieldable_id");
    }
}
