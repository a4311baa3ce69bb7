/*
 * Supplies, through invoke, a fixed CREATE statement for furniture_configuration_accessory from
 * one shared, stateless INSTANCE.
 */
package app.database2;

import kotlin.jvm.functions.Function0;

/**
 * The CREATE statement of the accessories of saved furniture configurations.
 */
public final class AccessoryTableFactory implements Function0<String> {
    public static final AccessoryTableFactory INSTANCE = new AccessoryTableFactory();

    @Override
    public String invoke() {
        // Accessory rows go with their configuration through ON DELETE CASCADE, which SQLite
        // applies only while foreign keys are enforced.
        return "CREATE TABLE furniture_configuration_accessory (_id INTEGER PRIMARY KEY,configuration_id INTEGER,relationship_id INTEGER,accessory_id INTEGER,parent_id INTEGER,location_id INTEGER,location_internal_id TEXT,location_internal_ids TEXT,level INTEGER,position_x REAL,position_y REAL,position_z REAL,rotation_x REAL,rotation_y REAL,rotation_z REAL,rotation_w REAL, FOREIGN KEY (configuration_id) REFERENCES furniture_configuration (_id) ON DELETE CASCADE )";
    }
}
