package app.capture;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.environment.store.CaptureStore;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;

import android.database.Cursor;
import app.dispatch.DateAndUrlUtils;
import app.geometry.StringPair;
import app.geometry.Vector32;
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
     * The mask drawn on the capture (first: its picture file, second: its points) becomes the
     * capture's mask and is stored with it, in one local transaction (see MaskUpdateAction).
     */
    public void updateMask(BaseCapture capture, StringPair mask) {
        dataLayer.database.getSession().transaction(new MaskUpdateAction(capture.mask(), mask, this, capture));
    }

    /**
     * The stored captures of that type of the project, in row order: each made by the factory and
     * given its row's id, photos, date, lines, camera (current and original) and field of view,
     * and its mask when it has one.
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
                capture.setDate(DateAndUrlUtils.parseDate(c.getString(c.getColumnIndexOrThrow("creation_date"))));
                capture.setLines(c.getString(c.getColumnIndexOrThrow("lines")));
                capture.setCameraPosition(vector(c, "camera_position"));
                capture.setCameraDirection(vector(c, "camera_direction"));
                capture.setCameraUp(vector(c, "camera_up"));
                capture.setOriginalCameraPosition(vector(c, "original_camera_position"));
                capture.setOriginalCameraDirection(vector(c, "original_camera_direction"));
                capture.setOriginalCameraUp(vector(c, "original_camera_up"));
                capture.setFov(c.getFloat(c.getColumnIndexOrThrow("fov")));
                try (DatabaseCursor mask = environmentStore().getCaptureOfType(type, capture.id())) {
                    if (mask.moveToNext()) {
                        capture.mask().setId(mask.cursor.getLong(0));
                        capture.mask().setMask(mask.cursor.getString(1), mask.cursor.getString(2));
                    }
                }
                captures.add(capture);
            }
        }
        return captures;
    }

    /** The vector stored in the columns NAME_x, NAME_y, NAME_z (a capture's zero vector when none was stored). */
    private static Vector32 vector(Cursor c, String name) {
        final int x = c.getColumnIndexOrThrow(name + "_x");
        if (c.isNull(x)) return new Vector32();
        return new Vector32(c.getFloat(x), c.getFloat(c.getColumnIndexOrThrow(name + "_y")),
                c.getFloat(c.getColumnIndexOrThrow(name + "_z")));
    }
}
