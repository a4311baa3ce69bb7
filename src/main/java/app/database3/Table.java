/*
 * Base for the table classes: it holds the DatabaseManager, exposes its current connection and
 * passes work to the manager's submit. Subclasses supply createTables and dropTables.
 */
package app.database3;

import app.database.DatabaseConnection;
import app.database.DatabaseManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class Table {
    public final DatabaseManager storageManager;

    public abstract void createTables();

    public abstract void dropTables();

    public Table(DatabaseManager storageManager) {
        this.storageManager = storageManager;
    }

    public final DatabaseConnection getDatabase() {
        DatabaseConnection database = this.storageManager.database;
        // Throws NullPointerException when the manager's database field is still null.
        Intrinsics.checkNotNull(database);
        return database;
    }

    public final void execute(Function0 function) {
        storageManager.submit(function);
    }
}
