package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class FurnitureVariantIdLinkQueries {
    public static final String columns;

    static {
        // v_id comes before f_id in the column list.
        columns = d_2.l("fur_vid_link", SortOrder.ASC, "v_id", "f_id");
    }
}
