package app.json;

import app.database.DatabaseManager;
import app.database3.AnalyticsTable;
import app.database3.LocalTagTable;
import app.database3.PreferencesTable;
import app.database3.TableType;
import app.environment.store.CaptureStore;
import app.environment.store.ConfigurationStore;
import app.environment.store.ProjectStore;
import app.scene4.SceneContext;

import kotlin.jvm.functions.Function0;

import project.reader.ProjectReader;

/**
 * The stores of an exported project file (ProjectReader): its project, configurations and
 * captures are read from the file; tags, analytics and preferences stay the device's own.
 */
public final class ReaderSession implements SceneContext {
    private final JsonProjectProvider projects;
    private final JsonConfigurationProvider configurations;
    private final JsonCaptureProvider captures;

    public ReaderSession(ProjectReader reader) {
        this.projects = new JsonProjectProvider(reader);
        this.configurations = new JsonConfigurationProvider(reader);
        this.captures = new JsonCaptureProvider(reader);
    }

    @Override
    public LocalTagTable getAudio() {
        return (LocalTagTable) DatabaseManager.getInstance().getTable(TableType.TAGS);
    }

    @Override
    public ProjectStore getScene() {
        return projects;
    }

    @Override
    public ConfigurationStore configuration() {
        return configurations;
    }

    @Override
    public CaptureStore getInput() {
        return captures;
    }

    @Override
    public AnalyticsTable analytics() {
        return (AnalyticsTable) DatabaseManager.getInstance().getTable(TableType.ANALYTICS);
    }

    @Override
    public PreferencesTable getSettings() {
        return DatabaseManager.getInstance().preferencesTable();
    }

    /** A file is only read, so the callback runs as is. */
    @Override
    public void transaction(Function0 callback) {
        callback.invoke();
    }
}
