package app.info;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture.CaptureType;

import app.database.DatabaseManager;
import app.database4.DatabaseStatement;
import app.datalayer.factory.DatabaseCursor;
import app.dispatch.DateAndUrlUtils;
import app.environment.store.CaptureStore;
import app.geometry.Vector32;
import app.util2.Pair2;

import capture.CaptureFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import query.ColumnType;

/**
 * The environments of the local database's projects: their user and white-page captures (one
 * table each, with their masks), and the room configuration and server capture kept in the
 * project's row.
 */
public final class LocalCaptureStore implements CaptureStore {
    /** The columns of a capture row that selectCaptures writes, as the loads give them. */
    private static final String CAPTURE_COLUMNS = "_id,photo,original_photo,creation_date,lines,"
            + "camera_position_x,camera_position_y,camera_position_z,camera_direction_x,camera_direction_y,"
            + "camera_direction_z,camera_up_x,camera_up_y,camera_up_z,original_camera_position_x,"
            + "original_camera_position_y,original_camera_position_z,original_camera_direction_x,"
            + "original_camera_direction_y,original_camera_direction_z,original_camera_up_x,original_camera_up_y,"
            + "original_camera_up_z,fov";
    private static final ColumnType[] CAPTURE_TYPES = captureTypes();

    private static ColumnType[] captureTypes() {
        ColumnType[] types = new ColumnType[24];
        java.util.Arrays.fill(types, ColumnType.FLOAT);
        types[0] = ColumnType.LONG;
        java.util.Arrays.fill(types, 1, 5, ColumnType.STRING);
        return types;
    }

    private final DatabaseManager manager;

    public LocalCaptureStore(DatabaseManager manager) {
        this.manager = manager;
    }

    private SQLiteDatabase db() {
        return ((DatabaseStatement) manager.database).getDatabase();
    }

    private static String table(CaptureType type) {
        return type == CaptureType.WHITEPAGE ? "whitepage_capture" : "user_capture";
    }

    private static String[] arg(long id) {
        return new String[]{String.valueOf(id)};
    }

    private DatabaseCursor query(String sql, String[] args, ColumnType... types) {
        return new DatabaseCursor(db().rawQuery(sql, args), types);
    }

    /** Writes the given files of the capture (its photos, camera parameters, lines) in its row. */
    @Override
    public void addOptions(BaseCapture baseCapture, CaptureFile... captureOptionArr) {
        ContentValues values = new ContentValues();
        for (CaptureFile file : captureOptionArr) {
            switch (file) {
                case PHOTO:
                    values.put("photo", baseCapture.getPhoto());
                    break;
                case ORIGINAL_PHOTO:
                    values.put("original_photo", baseCapture.getOriginalPhoto());
                    break;
                case LINES:
                    values.put("lines", baseCapture.lines());
                    break;
                default:
                    // The camera parameters, the verticality among them.
                    putCamera(values, baseCapture);
                    break;
            }
        }
        if (values.size() > 0) {
            db().update(table(baseCapture.type()), values, "_id = ?", arg(baseCapture.id()));
        }
    }

    /** Drops the mask of the capture. */
    @Override
    public void deleteCapture(CaptureType captureType, long j) {
        db().delete(table(captureType) + "_mask", "capture_id = ?", arg(j));
    }

    /** Writes the capture's mask over its stored row. */
    @Override
    public void saveCapture(BaseCapture baseCapture) {
        BaseCapture.Mask mask = baseCapture.mask();
        db().update(table(baseCapture.type()) + "_mask", maskValues(mask), "_id = ?", arg(mask.id()));
    }

    /** Stores the mask of each capture as a new row; the ids of the rows, in order. */
    @Override
    public List listCaptures(CaptureType captureType, Set set) {
        List<Long> ids = new ArrayList<>();
        for (Object each : set) {
            BaseCapture capture = (BaseCapture) each;
            ContentValues values = maskValues(capture.mask());
            values.put("capture_id", capture.id());
            ids.add(db().insertOrThrow(table(captureType) + "_mask", null, values));
        }
        return ids;
    }

    private static ContentValues maskValues(BaseCapture.Mask mask) {
        ContentValues values = new ContentValues();
        values.put("mask_file", mask.maskAsImage);
        values.put("mask", mask.maskAsString);
        return values;
    }

    /**
     * Stores each capture under the project: over its row when it is stored, as a new row
     * otherwise (the capture takes the row's id). The ids, in order.
     */
    @Override
    public List selectCaptures(CaptureType captureType, Set set, long j) {
        List<Long> ids = new ArrayList<>();
        SQLiteDatabase db = db();
        for (Object each : set) {
            BaseCapture capture = (BaseCapture) each;
            ContentValues values = new ContentValues();
            values.put("project_id", j);
            values.put("photo", capture.getPhoto());
            values.put("original_photo", capture.getOriginalPhoto());
            values.put("creation_date", capture.date() != null ? DateAndUrlUtils.formatDate(capture.date()) : null);
            values.put("lines", capture.lines());
            putCamera(values, capture);
            long id = capture.id();
            if (id <= 0 || db.update(table(captureType), values, "_id = ?", arg(id)) == 0) {
                id = db.insertOrThrow(table(captureType), null, values);
            }
            capture.setId(id);
            ids.add(id);
        }
        return ids;
    }

    private static void putCamera(ContentValues values, BaseCapture capture) {
        putVector(values, "camera_position", capture.getCameraPosition());
        putVector(values, "camera_direction", capture.getCameraDirection());
        putVector(values, "camera_up", capture.getCameraUp());
        putVector(values, "original_camera_position", capture.getOriginalCameraPosition());
        putVector(values, "original_camera_direction", capture.getOriginalCameraDirection());
        putVector(values, "original_camera_up", capture.getOriginalCameraUp());
        values.put("fov", capture.getFov());
    }

    private static void putVector(ContentValues values, String name, Vector32 vector) {
        if (vector == null) return;
        values.put(name + "_x", vector.x);
        values.put(name + "_y", vector.y);
        values.put(name + "_z", vector.z);
    }

    /** The captures of that type of the project, in the order they were stored. */
    @Override
    public DatabaseCursor loadCapture(CaptureType captureType, long j) {
        return query("SELECT " + CAPTURE_COLUMNS + " FROM " + table(captureType)
                        + " WHERE project_id = ? ORDER BY _id", arg(j),
                CAPTURE_TYPES);
    }

    /** The capture of that id. */
    @Override
    public DatabaseCursor findCapture(CaptureType captureType, long j) {
        return query("SELECT " + CAPTURE_COLUMNS + " FROM " + table(captureType)
                        + " WHERE _id = ?", arg(j),
                CAPTURE_TYPES);
    }

    /** The masks of the capture of that id: id, image file, mask. */
    @Override
    public DatabaseCursor getCaptureOfType(CaptureType captureType, long j) {
        return query("SELECT _id,mask_file,mask FROM " + table(captureType) + "_mask WHERE capture_id = ? ORDER BY _id",
                arg(j), ColumnType.LONG, ColumnType.STRING, ColumnType.STRING);
    }

    /** The captures of these ids. */
    @Override
    public DatabaseCursor updateCaptures(CaptureType captureType, ArrayList arrayList) {
        StringBuilder in = new StringBuilder();
        String[] args = new String[arrayList.size()];
        for (int i = 0; i < args.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(arrayList.get(i));
        }
        return query("SELECT " + CAPTURE_COLUMNS + " FROM " + table(captureType)
                        + " WHERE _id IN (" + in + ") ORDER BY _id", args,
                CAPTURE_TYPES);
    }

    /** Drops the captures of that type of the project. */
    @Override
    public void resetCapture(CaptureType captureType, long j) {
        db().delete(table(captureType), "project_id = ?", arg(j));
    }

    /** The room configuration of the project, when it has one. */
    @Override
    public DatabaseCursor getCaptureByKey(long j) {
        return query("SELECT room_configuration_id FROM project WHERE _id = ? AND room_configuration_id IS NOT NULL",
                arg(j), ColumnType.LONG);
    }

    /** The server capture of the project (null when it has none). */
    @Override
    public DatabaseCursor getCaptureForId(long j) {
        return query("SELECT server_capture_id FROM project WHERE _id = ?", arg(j), ColumnType.LONG);
    }

    /** Each pair (project id, configuration id) makes the configuration the project's room. */
    @Override
    public void saveAll(List list) {
        SQLiteDatabase db = db();
        for (Object each : list) {
            Pair2<?, ?> pair = (Pair2<?, ?>) each;
            long projectId = ((Number) pair.first).longValue();
            long configurationId = ((Number) pair.second).longValue();
            ContentValues room = new ContentValues();
            room.put("room_configuration_id", configurationId);
            db.update("project", room, "_id = ?", arg(projectId));
            // The room goes with its project.
            ContentValues owner = new ContentValues();
            owner.put("project_id", projectId);
            db.update("furniture_configuration", owner, "_id = ?", arg(configurationId));
        }
    }

    /**
     * Each pair (project id, server capture id) links the capture to the project. For each pair,
     * the project id, or -1 when there is no such project.
     */
    @Override
    public List filterCaptures(List list) {
        List<Long> ids = new ArrayList<>();
        for (Object each : list) {
            Pair2<?, ?> pair = (Pair2<?, ?>) each;
            long projectId = ((Number) pair.first).longValue();
            ContentValues values = new ContentValues();
            values.put("server_capture_id", ((Number) pair.second).longValue());
            ids.add(db().update("project", values, "_id = ?", arg(projectId)) > 0 ? projectId : -1L);
        }
        return ids;
    }
}
