/*
 * Builds at class load the documents table statement from CatalogCacheTables and four ascending
 * index statements over that table from AppDataHelpers.createIndexStatement.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;
import app.database.tables.CatalogCacheTables;

public abstract class DocumentQueries {
    public static final String byFileType;
    public static final String byFileable;
    public static final String byInternal;
    public static final String downloadState;
    public static final String tableName;

    static {
        tableName = CatalogCacheTables.documentsTableStatement("documents");
        // byFileable and byFileType cover the same three columns with a different leading column;
        // the order is passed through unchanged, so swapping columns changes the resulting
        // statement.
        byFileable = AppDataHelpers.createIndexStatement("documents", SortOrder.ASC, "fileable_id", "file_type", "fileable_type");
        byFileType = AppDataHelpers.createIndexStatement("documents", SortOrder.ASC, "file_type", "fileable_type", "fileable_id");
        downloadState = AppDataHelpers.createIndexStatement("documents", SortOrder.ASC, "downloaded", "ignored");
        byInternal = AppDataHelpers.createIndexStatement("documents", SortOrder.ASC, "internal_id", "internal_type");
    }
}
