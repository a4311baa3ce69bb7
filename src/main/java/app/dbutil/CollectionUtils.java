package app.dbutil;

import app.database.DatabaseConnection;
import query.QueryBuilder;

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

    /**
     * Removes from table the rows whose _id one of the queries selects (DocumentTable.reset: the
     * documents that the catalog download does not bring back).
     */
    public static void createTable(DatabaseConnection connection, String table, QueryBuilder... queries) {
        for (QueryBuilder query : queries) {
            connection.delete(table, "_id IN (" + query + ")");
        }
    }
}
