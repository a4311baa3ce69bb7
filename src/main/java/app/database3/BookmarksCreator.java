/*
 * Gives the table registry a Function1 that builds a BookmarksTable on the given DatabaseManager;
 * its single instance is stateless.
 */
package app.database3;

import app.database.DatabaseManager;
import kotlin.jvm.functions.Function1;

/**
 * Builds the BookmarksTable of a local database.
 */
public final class BookmarksCreator implements Function1<DatabaseManager, Table> {
    public static final BookmarksCreator instance = new BookmarksCreator();

    @Override
    public Table invoke(DatabaseManager storageManager) {
        return new BookmarksTable(storageManager);
    }
}
