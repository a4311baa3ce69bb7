package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class AssemblyLocationQueries {
    public static final String byInternalId;

    static {
        // Only the first result is kept; the location_type call's value is discarded.
        byInternalId = d_2.l("assembly_locations", SortOrder.ASC, "internal_id");
        // The returned value is never stored, so nothing in this class reads it.
        d_2.l("assembly_locations", SortOrder.ASC, "location_type");
    }
}
