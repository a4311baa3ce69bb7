/*
 * Supplies, through invoke, the fixed CREATE statement of the user_capture table from one shared,
 * stateless INSTANCE.
 */
package app.database2;

import kotlin.jvm.functions.Function0;

/**
 * The CREATE statement of the user photo captures of projects, with the camera they were taken from.
 */
public final class CaptureTableFactory implements Function0<String> {
    public static final CaptureTableFactory INSTANCE = new CaptureTableFactory();

    @Override
    public String invoke() {
        // Each camera vector (position, direction, up) takes three REAL columns, stored twice:
        // once plain and once prefixed original_, matching the photo and original_photo pair.
        // Deleting a project cascades to its captures when foreign keys are on.
        return "CREATE TABLE user_capture (_id INTEGER PRIMARY KEY,project_id INTEGER,photo TEXT,original_photo TEXT,creation_date TEXT,lines TEXT,camera_position_x REAL,camera_position_y REAL,camera_position_z REAL,camera_direction_x REAL,camera_direction_y REAL,camera_direction_z REAL,camera_up_x REAL,camera_up_y REAL,camera_up_z REAL,original_camera_position_x REAL,original_camera_position_y REAL,original_camera_position_z REAL,original_camera_direction_x REAL,original_camera_direction_y REAL,original_camera_direction_z REAL,original_camera_up_x REAL,original_camera_up_y REAL,original_camera_up_z REAL,fov REAL, FOREIGN KEY (project_id) REFERENCES project (_id) ON DELETE CASCADE )";
    }
}
