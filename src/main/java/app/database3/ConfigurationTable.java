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
        db.execSql("CREATE TABLE furniture_configuration (_id INTEGER PRIMARY KEY,furniture_id INTEGER,project_id INTEGER, FOREIGN KEY (project_id) REFERENCES project (_id) ON DELETE CASCADE )");
        db.execSql(FurnitureConfigurationColumns.furnitureIdIndex);
        db.execSql("CREATE TABLE furniture_configuration_accessory (_id INTEGER PRIMARY KEY,configuration_id INTEGER,accessory_id INTEGER, FOREIGN KEY (configuration_id) REFERENCES furniture_configuration (_id) ON DELETE CASCADE )");
        db.execSql(FurnitureConfigurationAccessoryColumns.accessoryConfigurationIdIndex);
        db.execSql("CREATE TABLE furniture_configuration_shade (_id INTEGER PRIMARY KEY,configuration_id INTEGER,shade_id INTEGER, FOREIGN KEY (configuration_id) REFERENCES furniture_configuration (_id) ON DELETE CASCADE )");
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
