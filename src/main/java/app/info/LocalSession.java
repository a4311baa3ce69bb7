/*
 * Gives scene code access to the local database: the tag, analytics and preference tables come
 * from the manager, while each store getter builds a new store over that same manager. transaction
 * wraps a callback so all writes made inside it commit together or not at all.
 */
package app.info;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseManager;
import app.database3.AnalyticsTable;
import app.database3.LocalTagTable;
import app.database3.PreferencesTable;
import app.database3.TableType;
import app.database4.DatabaseStatement;
import app.environment.store.CaptureStore;
import app.environment.store.ConfigurationStore;
import app.environment.store.ProjectStore;
import app.scene4.SceneContext;

import kotlin.jvm.functions.Function0;

/**
 * The session over the local database (local_database.db): its tag, analytics and preference
 * tables, its project, configuration and capture stores, and writes grouped in one transaction.
 */
public final class LocalSession implements SceneContext {
    private final DatabaseManager manager;

    public LocalSession(DatabaseManager manager) {
        this.manager = manager;
    }

    @Override
    public LocalTagTable getAudio() {
        // Returns the manager's TAGS table; the cast fails if that table is not a LocalTagTable.
        return (LocalTagTable) manager.getTable(TableType.TAGS);
    }

    @Override
    public AnalyticsTable analytics() {
        return (AnalyticsTable) manager.getTable(TableType.ANALYTICS);
    }

    @Override
    public PreferencesTable getSettings() {
        return manager.preferencesTable();
    }

    @Override
    public ProjectStore getScene() {
        // A new store on each call; the stores keep only the manager, so they all work on the same
        // database.
        return new LocalProjectStore(manager);
    }

    @Override
    public ConfigurationStore configuration() {
        return new LocalConfigurationStore(manager);
    }

    @Override
    public CaptureStore getInput() {
        return new LocalCaptureStore(manager);
    }

    /** Runs the callback in one transaction of the local database. */
    @Override
    public void transaction(Function0 callback) {
        SQLiteDatabase db = ((DatabaseStatement) manager.database).getDatabase();
        db.beginTransaction();
        try {
            // If the callback throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back every write made inside, including those of a store's nested transaction.
            callback.invoke();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
