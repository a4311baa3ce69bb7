package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;
import xe.a_2;

public abstract class DocumentQueries {
    public static final String byFileType;
    public static final String byFileable;
    public static final String byInternal;
    public static final String downloadState;
    public static final String tableName;

    static {
        // Every constant here is built on the documents table, and the order of column arguments
        // differs between them.
        tableName = a_2.M("documents");
        // byFileable and byFileType list the same three columns in different orders, so they are
        // not interchangeable.
        byFileable = d_2.l("documents", SortOrder.ASC, "fileable_id", "file_type", "fileable_type");
        byFileType = d_2.l("documents", SortOrder.ASC, "file_type", "fileable_type", "fileable_id");
        // Only the downloaded and ignored columns are passed.
        downloadState = d_2.l("documents", SortOrder.ASC, "downloaded", "ignored");
        byInternal = d_2.l("documents", SortOrder.ASC, "internal_id", "internal_type");
    }
}
