/*
 * Supplies, through invoke, the fixed CREATE statement of furniture_configuration from one shared,
 * stateless INSTANCE.
 */
package app.database2;

import kotlin.jvm.functions.Function0;

/**
 * The CREATE statement of the saved furniture configurations of projects.
 */
public final class ConfigurationTableFactory implements Function0<String> {
    public static final ConfigurationTableFactory INSTANCE = new ConfigurationTableFactory();

    @Override
    public String invoke() {
        // Rotation takes four REAL columns (x, y, z, w) and position three. Rows cascade from
        // project, and the accessory and shade tables cascade in turn from this _id.
        return "CREATE TABLE furniture_configuration (_id INTEGER PRIMARY KEY,furniture_id INTEGER,predefined_project_furniture_id INTEGER,creation_date TEXT,position_x REAL,position_y REAL,position_z REAL,rotation_x REAL,rotation_y REAL,rotation_z REAL,rotation_w REAL,theme_id INTEGER,assembly_theme_id INTEGER,pilot_id INTEGER,param_type TEXT,param_count INTEGER,param_door_width INTEGER,param_depth REAL,param_height REAL,param_width REAL,project_id INTEGER, FOREIGN KEY (project_id) REFERENCES project (_id) ON DELETE CASCADE )";
    }
}
