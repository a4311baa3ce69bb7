package app.database.tables;

/**
 * App helpers of the catalog cache tables.
 */
public final class CatalogCacheTables {
    private CatalogCacheTables() {
    }

    /**
     * The CREATE statement of a documents table under the given name: the documents table and its
     * backup copy documents_temp share these columns, in this order. A document is one row per
     * internal id and type (the server's id, as CacheManager.queryIds and the documents_temp match
     * read it): a document the server sends again replaces its row.
     */
    public static String documentsTableStatement(String tableName) {
        return "CREATE TABLE " + tableName + " (_id INTEGER PRIMARY KEY,internal_id INTEGER,internal_type TEXT,"
            + "url TEXT,size INTEGER,position INTEGER,last_modification INTEGER,fileable_id INTEGER,"
            + "fileable_type TEXT,file_type TEXT,directory TEXT,downloaded BOOLEAN,ignored BOOLEAN,"
            + "UNIQUE (internal_id, internal_type) )";
    }

    /**
     * A free-form text of the server as it is stored: without surrounding blanks, null kept.
     */
    public static String storedServerText(String text) {
        return text == null ? null : text.trim();
    }
}
