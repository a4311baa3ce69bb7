/*
 * Gives the table registry a Function1 that builds a ConfigurationTable on the given
 * DatabaseManager, through one shared, stateless instance.
 */
package app.database3;

import app.database.DatabaseManager;
import kotlin.jvm.functions.Function1;

/**
 * Builds the ConfigurationTable of a local database.
 */
public final class ConfigurationCreator implements Function1<DatabaseManager, Table> {
    public static final ConfigurationCreator instance = new ConfigurationCreator();

    @Override
    public Table invoke(DatabaseManager storageManager) {
        return new ConfigurationTable(storageManager);
    }
}
