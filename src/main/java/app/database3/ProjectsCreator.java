/*
 * Gives the table registry a Function1 that builds a ProjectsTable on the given DatabaseManager;
 * the one instance is stateless.
 */
package app.database3;

import app.database.DatabaseManager;
import kotlin.jvm.functions.Function1;

/**
 * Builds the ProjectsTable of a local database.
 */
public final class ProjectsCreator implements Function1<DatabaseManager, Table> {
    public static final ProjectsCreator instance = new ProjectsCreator();

    @Override
    public Table invoke(DatabaseManager storageManager) {
        return new ProjectsTable(storageManager);
    }
}
