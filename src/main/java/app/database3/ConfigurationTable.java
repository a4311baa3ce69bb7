/*
 * Creates and drops the three furniture configuration tables on the DatabaseStatement behind
 * getDatabase. createTables builds each parent before its child and adds an index right after each
 * table. dropTables removes the tables in the reverse order.
 */
package app.database3;

import app.database.DatabaseManager;
import app.database2.FurnitureConfigurationAccessoryColumns;
import app.database2.FurnitureConfigurationColumns;
import app.database2.FurnitureConfigurationShadeColumns;
import app.database2.LazyColumns;
import app.database4.DatabaseStatement;

/**
 * Saved furniture configurations of projects, with their accessories and shades.
 */
public final class ConfigurationTable extends Table {
    @Override
    public final void createTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        db.execSql((String) LazyColumns.configurationTableLazy.getValue());
        db.execSql(FurnitureConfigurationColumns.furnitureIdIndex);
        db.execSql((String) LazyColumns.accessoryTableLazy.getValue());
        db.execSql(FurnitureConfigurationAccessoryColumns.accessoryConfigurationIdIndex);
        db.execSql((String) LazyColumns.shadeTableLazy.getValue());
        db.execSql(FurnitureConfigurationShadeColumns.shadeConfigurationIdIndex);
    }

    @Override
    public final void dropTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        // Each child table, which references furniture_configuration, is dropped before it,
        // reversing createTables. IF EXISTS lets this run even where createTables never did.
        db.execSql("DROP TABLE IF EXISTS " + "furniture_configuration_shade");
        db.execSql("DROP TABLE IF EXISTS " + "furniture_configuration_accessory");
        db.execSql("DROP TABLE IF EXISTS " + "furniture_configuration");
    }

    public ConfigurationTable(DatabaseManager storageManager) {
        super(storageManager);
    }
}
