package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;
import app.database.tables.CatalogCacheTables;

public abstract class TempDocumentQueries {
    public static final String columns;
    public static final String tableName;

    static {
        // tableName comes from CatalogCacheTables.documentsTableStatement on the raw name, while columns uses AppDataHelpers.createIndexStatement on the same name.
        tableName = CatalogCacheTables.documentsTableStatement("documents_temp");
        // Column order is internal_id, internal_type, last_modification, and changing it changes
        // the result of AppDataHelpers.createIndexStatement.
        columns = AppDataHelpers.createIndexStatement("documents_temp", SortOrder.ASC, "internal_id", "internal_type", "last_modification");
    }
}
