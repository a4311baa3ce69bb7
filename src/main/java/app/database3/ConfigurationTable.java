package app.database3;

import app.database.DatabaseManager;
import app.database2.FurnitureConfigurationAccessoryColumns;
import app.database2.FurnitureConfigurationColumns;
import app.database2.FurnitureConfigurationShadeColumns;
import app.database4.DatabaseStatement;

/**
 * Saved furniture configurations of projects, with their accessories and shades.
 */
public final class ConfigurationTable extends Table {
    @Override
    public final void createTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        db.execSql("CREATE TABLE furniture_configuration (_id INTEGER PRIMARY KEY,furniture_id INTEGER,predefined_project_furniture_id INTEGER,creation_date TEXT,position_x REAL,position_y REAL,position_z REAL,rotation_x REAL,rotation_y REAL,rotation_z REAL,rotation_w REAL,theme_id INTEGER,assembly_theme_id INTEGER,pilot_id INTEGER,param_type TEXT,param_count INTEGER,param_door_width INTEGER,param_depth REAL,param_height REAL,param_width REAL,project_id INTEGER, FOREIGN KEY (project_id) REFERENCES project (_id) ON DELETE CASCADE )");
        db.execSql(FurnitureConfigurationColumns.furnitureIdIndex);
        db.execSql("CREATE TABLE furniture_configuration_accessory (_id INTEGER PRIMARY KEY,configuration_id INTEGER,relationship_id INTEGER,accessory_id INTEGER,parent_id INTEGER,location_id INTEGER,location_internal_id TEXT,location_internal_ids TEXT,level INTEGER,position_x REAL,position_y REAL,position_z REAL,rotation_x REAL,rotation_y REAL,rotation_z REAL,rotation_w REAL, FOREIGN KEY (configuration_id) REFERENCES furniture_configuration (_id) ON DELETE CASCADE )");
        db.execSql(FurnitureConfigurationAccessoryColumns.accessoryConfigurationIdIndex);
        db.execSql("CREATE TABLE furniture_configuration_shade (_id INTEGER PRIMARY KEY,configuration_id INTEGER,relationship_id INTEGER,shade_id INTEGER,zone_id INTEGER,material_ids TEXT,parent_id INTEGER,opaque BOOLEAN,rotated BOOLEAN,rotation_offset REAL, FOREIGN KEY (configuration_id) REFERENCES furniture_configuration (_id) ON DELETE CASCADE )");
        db.execSql(FurnitureConfigurationShadeColumns.shadeConfigurationIdIndex);
    }

    @Override
    public final void dropTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        db.execSql("DROP TABLE IF EXISTS " + "furniture_configuration_shade");
        db.execSql("DROP TABLE IF EXISTS " + "furniture_configuration_accessory");
        db.execSql("DROP TABLE IF EXISTS " + "furniture_configuration");
    }

    public ConfigurationTable(DatabaseManager storageManager) {
        super(storageManager);
    }
}
