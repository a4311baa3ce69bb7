package app.database3;

import connection.DatabaseConnection;
import functions.NoArgFunction;
import runtime.KotlinSupport;

/**
 * Base for one table: holds the storage manager and reaches its connection on demand.
 */
public abstract class Table {
    public final ToolbarState storageManager;

    public abstract void createTables();

    public abstract void dropTables();

    public Table(ToolbarState storageManager) {
        this.storageManager = storageManager;
    }

    public final DatabaseConnection getDatabase() {
        DatabaseConnection database = this.storageManager.database;
        // Fails fast if the storage manager has no open connection yet.
        KotlinSupport.checkNotNull(database);
        return database;
    }

    public final void execute(NoArgFunction function) {
        // Work is queued on the storage manager rather than run inline.
        storageManager.submit(function);
    }
}
