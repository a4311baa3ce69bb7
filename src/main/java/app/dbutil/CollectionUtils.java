package app.dbutil;

import app.database.DatabaseConnection;

/**
 * Table helpers of the catalog cache (the database half of what the optimised build merged into
 * CollectionUtils; the rest is the Kotlin standard library).
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Drops table, or with dropSchema false only deletes its rows.
     */
    public static void dropTable(DatabaseConnection connection, String table, boolean dropSchema) {
        if (dropSchema) {
            connection.execSql("DROP TABLE IF EXISTS " + table);
        } else {
            connection.delete(table, null);
        }
    }
}
