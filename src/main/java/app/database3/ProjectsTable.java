package app.database3;

import app.database.DatabaseManager;
import app.database2.TriggerLazies;
import app.database4.DatabaseStatement;

/**
 * Saved projects; deleting one removes its tag links, and through the foreign keys its cart
 * lines, configurations and captures.
 */
public final class ProjectsTable extends Table {
    @Override
    public final void createTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        db.execSql("CREATE TABLE project (_id INTEGER PRIMARY KEY,name TEXT,project_photo TEXT,creation_date TEXT,modification_date TEXT,environment_type TEXT,room_configuration_id INTEGER,server_capture_id INTEGER,is_visible BOOLEAN,is_hidden_main_project BOOLEAN )");
        db.execSql((String) TriggerLazies.cleanupTriggerLazy.getValue());
    }

    @Override
    public final void dropTables() {
        ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS " + "project");
    }

    public ProjectsTable(DatabaseManager storageManager) {
        super(storageManager);
    }
}
