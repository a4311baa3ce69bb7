/*
 * Gives the table registry a Function1 that builds a PreferencesTable on the given
 * DatabaseManager, from one shared, stateless instance.
 */
package app.database3;

import app.database.DatabaseManager;
import kotlin.jvm.functions.Function1;

/**
 * Builds the PreferencesTable of a local database.
 */
public final class PreferencesCreator implements Function1<DatabaseManager, Table> {
    public static final PreferencesCreator instance = new PreferencesCreator();

    @Override
    public Table invoke(DatabaseManager storageManager) {
        return new PreferencesTable(storageManager);
    }
}
