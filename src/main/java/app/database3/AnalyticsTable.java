/*
 * Owns the analytics table schema: createTables runs one CREATE TABLE and dropTables removes the
 * table if it exists, both through getDatabase cast to DatabaseStatement.
 */
package app.database3;

import app.database.DatabaseConnection;
import app.database.DatabaseManager;
import app.database4.DatabaseStatement;


public final class AnalyticsTable extends Table {
    @Override
    public final void createTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        // Every column except _id is NOT NULL, so an insert must supply the timestamp, the action
        // and all four id and reference fields.
        String str = "CREATE TABLE analytics (_id INTEGER PRIMARY KEY,timestamp DATETIME NOT NULL,action TEXT NOT NULL,c_id INTEGER NOT NULL,f_id INTEGER NOT NULL,f_ref TEXT NOT NULL,f_c_ref TEXT NOT NULL )";

        db.execSql(str);
    }

    @Override
    public final void dropTables() {
        DatabaseConnection database = getDatabase();

        String str = "DROP TABLE IF EXISTS " + "analytics";
        DatabaseStatement db = (DatabaseStatement) database;

        db.execSql(str);
    }

    public AnalyticsTable(DatabaseManager storageManager) {
        super(storageManager);
    }
}
