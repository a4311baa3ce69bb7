/*
 * Declares the operations the tables run on one open database: raw SQL, cursor queries read with
 * column types, and inserts, updates and deletes of synced TableChange rows.
 */
package app.database;

import java.util.List;

import app.datalayer.factory.DatabaseCursor;
import app.sync.ContentValuesBuilder;
import app.sync.TableChange;
import query.ColumnType;

/**
 * One open SQLite database as the tables use it.
 */
public interface DatabaseConnection {
    void execSql(String sql);

    DatabaseCursor rawQuery(String sql, ColumnType... types);

    long insert(String table, ContentValuesBuilder values);

    void insertAll(List<TableChange> changes);

    int update(String where, List<TableChange> changes);

    int delete(String table, String where);
}
