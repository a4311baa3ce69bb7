package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class ThemeSearchQueries {
    public static final String search;

    static {
        // Same argument shape as the other cc search constants: config column first, then _id.
        search = d_2.l("themes_cc_s", SortOrder.ASC, "cc", "_id");
    }
}
