/*
 * Gives the table registry a Function1 that builds an AnalyticsTable on the given DatabaseManager;
 * the one shared instance is stateless.
 */
package app.database3;

import app.database.DatabaseManager;
import kotlin.jvm.functions.Function1;

/**
 * Builds the AnalyticsTable of a local database.
 */
public final class AnalyticsCreator implements Function1<DatabaseManager, Table> {
    public static final AnalyticsCreator instance = new AnalyticsCreator();

    @Override
    public Table invoke(DatabaseManager storageManager) {
        return new AnalyticsTable(storageManager);
    }
}
