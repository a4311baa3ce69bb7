package app.capture;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.environment.store.CaptureStore;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;

import android.database.Cursor;
import app.datalayer.factory.DatabaseCursor;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * The user and white-page captures of the local database (CachedDataType.ENVIRONMENTS).
 */
public final class EnvironmentData extends CachedData {
    public EnvironmentData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /** The local store of the environments: captures, and the rooms and server captures of projects. */
    public CaptureStore environmentStore() {
        return CaptureStoresKt.captureStore(this);
    }

    /** Stores the captures of that type under the project. */
    public void saveCaptures(BaseCapture.CaptureType type, Collection<? extends BaseCapture> captures, long projectId) {
        environmentStore().selectCaptures(type, new HashSet<>(captures), projectId);
    }

    /**
     * The stored captures of that type of the project, in row order: each made by the factory and
     * given its row's id, photo and original photo.
     */
    public <T extends BaseCapture> List<T> loadCaptures(Project project, BaseCapture.CaptureType type, Function0<? extends T> factory) {
        final List<T> captures = new ArrayList<>();
        try (DatabaseCursor row = environmentStore().loadCapture(type, project.id())) {
            final Cursor c = row.cursor;
            while (row.moveToNext()) {
                final T capture = factory.invoke();
                capture.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                capture.setPhoto(c.getString(c.getColumnIndexOrThrow("photo")));
                capture.setOriginalPhoto(c.getString(c.getColumnIndexOrThrow("original_photo")));
                captures.add(capture);
            }
        }
        return captures;
    }
}
