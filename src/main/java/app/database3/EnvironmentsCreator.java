/*
 * Gives the table registry a Function1 that builds an EnvironmentsTable on the given
 * DatabaseManager, from one shared, stateless instance.
 */
package app.database3;

import app.database.DatabaseManager;
import kotlin.jvm.functions.Function1;

/**
 * Builds the EnvironmentsTable of a local database.
 */
public final class EnvironmentsCreator implements Function1<DatabaseManager, Table> {
    public static final EnvironmentsCreator instance = new EnvironmentsCreator();

    @Override
    public Table invoke(DatabaseManager storageManager) {
        return new EnvironmentsTable(storageManager);
    }
}
