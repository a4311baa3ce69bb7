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
 * tables, and writes grouped in one transaction. The project, configuration and capture stores of
 * the local database are not written yet: asking for one fails with that message.
 */
public final class LocalSession implements SceneContext {
    private final DatabaseManager manager;

    public LocalSession(DatabaseManager manager) {
        this.manager = manager;
    }

    @Override
    public LocalTagTable getAudio() {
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
        throw new UnsupportedOperationException("No project store over the local database yet");
    }

    @Override
    public ConfigurationStore configuration() {
        throw new UnsupportedOperationException("No configuration store over the local database yet");
    }

    @Override
    public CaptureStore getInput() {
        throw new UnsupportedOperationException("No capture store over the local database yet");
    }

    /** Runs the callback in one transaction of the local database. */
    @Override
    public void transaction(Function0 callback) {
        SQLiteDatabase db = ((DatabaseStatement) manager.database).getDatabase();
        db.beginTransaction();
        try {
            callback.invoke();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
