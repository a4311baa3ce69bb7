package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;
import xe.a_2;

public abstract class TempDocumentQueries {
    public static final String columns;
    public static final String tableName;

    static {
        // tableName comes from a_2.M on the raw name, while columns uses AppDataHelpers.createIndexStatement on the same name.
        tableName = a_2.M("documents_temp");
        // Column order is internal_id, internal_type, last_modification, and changing it changes
        // the result of AppDataHelpers.createIndexStatement.
        columns = AppDataHelpers.createIndexStatement("documents_temp", SortOrder.ASC, "internal_id", "internal_type", "last_modification");
    }
}
