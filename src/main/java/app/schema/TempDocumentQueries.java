package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;
import xe.a_2;

public abstract class TempDocumentQueries {
    public static final String columns;
    public static final String tableName;

    static {
        // tableName comes from a_2.M on the raw name, while columns uses d_2.l on the same name.
        tableName = a_2.M("documents_temp");
        // Column order is internal_id, internal_type, last_modification, and changing it changes
        // the result of d_2.l.
        columns = d_2.l("documents_temp", SortOrder.ASC, "internal_id", "internal_type", "last_modification");
    }
}
