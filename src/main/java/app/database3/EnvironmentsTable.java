/*
 * Creates and drops a project's photo capture tables: user_capture and whitepage_capture, each
 * with its own mask table. createTables creates each capture table, then its index, then the mask
 * table that references it. dropTables removes every mask table before its capture table.
 */
package app.database3;

import app.database.DatabaseManager;
import app.database2.LazyColumns;
import app.database2.UserCaptureColumns;
import app.database2.WhitepageCaptureColumns;
import app.database2.WhitepageCaptureMaskColumns;
import app.database4.DatabaseStatement;

/**
 * Photo captures of projects (user and white-page captures) and their masks.
 */
public final class EnvironmentsTable extends Table {
    @Override
    public final void createTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        // The whitepage_capture statement below is written inline, with the same columns as the
        // CaptureTableFactory statement for user_capture.
        db.execSql((String) LazyColumns.captureTableLazy.getValue());
        db.execSql(UserCaptureColumns.userCaptureProjectIndex);
        // Mask rows are removed with their capture through ON DELETE CASCADE, while foreign keys
        // are enforced.
        db.execSql("CREATE TABLE user_capture_mask (_id INTEGER PRIMARY KEY,capture_id INTEGER,mask_file TEXT,mask TEXT, FOREIGN KEY (capture_id) REFERENCES user_capture (_id) ON DELETE CASCADE )");
        db.execSql("CREATE TABLE whitepage_capture (_id INTEGER PRIMARY KEY,project_id INTEGER,photo TEXT,original_photo TEXT,creation_date TEXT,lines TEXT,camera_position_x REAL,camera_position_y REAL,camera_position_z REAL,camera_direction_x REAL,camera_direction_y REAL,camera_direction_z REAL,camera_up_x REAL,camera_up_y REAL,camera_up_z REAL,original_camera_position_x REAL,original_camera_position_y REAL,original_camera_position_z REAL,original_camera_direction_x REAL,original_camera_direction_y REAL,original_camera_direction_z REAL,original_camera_up_x REAL,original_camera_up_y REAL,original_camera_up_z REAL,fov REAL, FOREIGN KEY (project_id) REFERENCES project (_id) ON DELETE CASCADE )");
        db.execSql(WhitepageCaptureColumns.whitepageCaptureProjectIndex);
        db.execSql("CREATE TABLE whitepage_capture_mask (_id INTEGER PRIMARY KEY,capture_id INTEGER,mask_file TEXT,mask TEXT, FOREIGN KEY (capture_id) REFERENCES whitepage_capture (_id) ON DELETE CASCADE )");
        db.execSql(WhitepageCaptureMaskColumns.captureMaskIndex);
    }

    @Override
    public final void dropTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        // Each mask table goes before the capture table it references. IF EXISTS keeps the drop
        // working when a table is missing.
        db.execSql("DROP TABLE IF EXISTS " + "user_capture_mask");
        db.execSql("DROP TABLE IF EXISTS " + "user_capture");
        db.execSql("DROP TABLE IF EXISTS " + "whitepage_capture_mask");
        db.execSql("DROP TABLE IF EXISTS " + "whitepage_capture");
    }

    public EnvironmentsTable(DatabaseManager storageManager) {
        super(storageManager);
    }
}
