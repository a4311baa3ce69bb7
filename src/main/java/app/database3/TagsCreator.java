/*
 * Gives the table registry a Function1 that builds a LocalTagTable on the given DatabaseManager,
 * from one shared, stateless instance.
 */
package app.database3;

import app.database.DatabaseManager;
import kotlin.jvm.functions.Function1;

/**
 * Builds the LocalTagTable of a local database.
 */
public final class TagsCreator implements Function1<DatabaseManager, Table> {
    public static final TagsCreator instance = new TagsCreator();

    @Override
    public Table invoke(DatabaseManager storageManager) {
        return new LocalTagTable(storageManager);
    }
}
