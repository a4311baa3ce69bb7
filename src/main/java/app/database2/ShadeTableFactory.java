/*
 * Supplies, through invoke, the fixed CREATE statement of furniture_configuration_shade from one
 * shared, stateless INSTANCE.
 */
package app.database2;

import kotlin.jvm.functions.Function0;

/**
 * The CREATE statement of the shades of saved furniture configurations.
 */
public final class ShadeTableFactory implements Function0<String> {
    public static final ShadeTableFactory INSTANCE = new ShadeTableFactory();

    @Override
    public String invoke() {
        // Shade rows follow their configuration through ON DELETE CASCADE, which SQLite applies
        // only while foreign keys are enforced.
        return "CREATE TABLE furniture_configuration_shade (_id INTEGER PRIMARY KEY,configuration_id INTEGER,relationship_id INTEGER,shade_id INTEGER,zone_id INTEGER,material_ids TEXT,parent_id INTEGER,opaque BOOLEAN,rotated BOOLEAN,rotation_offset REAL, FOREIGN KEY (configuration_id) REFERENCES furniture_configuration (_id) ON DELETE CASCADE )";
    }
}
