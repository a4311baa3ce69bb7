package app.database4;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import app.database.DatabaseConnection;
import app.datalayer.factory.DatabaseCursor;
import app.sync.ContentValuesBuilder;
import app.sync.TableChange;
import app.util2.Pair2;
import query.ColumnType;

/**
 * Opens one SQLite database file and runs the statements of its tables; the schema hands it the
 * tables to create or upgrade.
 */
public class DatabaseStatement extends SQLiteOpenHelper implements DatabaseConnection {
    /**
     * Creates and upgrades the tables of one database.
     */
    public interface Schema {
        void create(DatabaseStatement db);

        void upgrade(DatabaseStatement db, int from, int to);
    }

    public final Context context;
    public final Schema schema;
    private final boolean foreignKeys;
    /**
     * The database being created or upgraded, while SQLiteOpenHelper holds it; null otherwise.
     */
    private SQLiteDatabase database;

    public DatabaseStatement(Context context, Schema schema, String name, int version, boolean foreignKeys) {
        super(context, name, null, version);
        this.context = context;
        this.schema = schema;
        this.foreignKeys = foreignKeys;
    }

    public SQLiteDatabase getDatabase() {
        return database != null ? database : getWritableDatabase();
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(foreignKeys);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        database = db;
        try {
            schema.create(this);
        } finally {
            database = null;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        database = db;
        try {
            schema.upgrade(this, oldVersion, newVersion);
        } finally {
            database = null;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    public static ContentValues fill(ContentValuesBuilder builder, ContentValues values) {
        return builder.fill(values);
    }

    @Override
    public void execSql(String sql) {
        getDatabase().execSQL(sql);
    }

    @Override
    public DatabaseCursor rawQuery(String sql, ColumnType... types) {
        return new DatabaseCursor(getDatabase().rawQuery(sql, null), types);
    }

    /**
     * Runs sql with its ? placeholders bound to args, in order.
     */
    public DatabaseCursor rawQuery(String sql, String[] args, ColumnType... types) {
        return new DatabaseCursor(getDatabase().rawQuery(sql, args), types);
    }

    @Override
    public long insert(String table, ContentValuesBuilder values) {
        return getDatabase().insertOrThrow(table, null, values.toContentValues());
    }

    /**
     * Writes every row of every change in one transaction, replacing rows with the same key.
     */
    @Override
    public void insertAll(List<TableChange> changes) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (TableChange change : changes) {
                for (ContentValuesBuilder row : change.rows) {
                    db.insertWithOnConflict(change.tableName, null, row.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the changes as insertAll does, once the rows that point at a row of table written again are deleted
     * (dependencies: the table's Pair2 of a table and its column holding that row's _id, as a removal deletes them):
     * a changed row's links come anew with it, and rows without a key (category links) are not written twice.
     */
    public void insertAll(List<TableChange> changes, String table, List<?> dependencies) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (TableChange change : changes) {
                for (ContentValuesBuilder row : change.rows) {
                    String id = row.toContentValues().getAsString("_id");
                    for (Object dependency : change.tableName.equals(table) && id != null ? dependencies : List.of()) {
                        Pair2<?, ?> link = (Pair2<?, ?>) dependency;
                        db.delete((String) link.first, link.second + " = ?", new String[] {id});
                    }
                }
            }
            insertAll(changes);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int update(String where, List<TableChange> changes) {
        int count = 0;
        for (TableChange change : changes) {
            for (ContentValuesBuilder row : change.rows) {
                count += getDatabase().update(change.tableName, row.toContentValues(), where, null);
            }
        }
        return count;
    }

    @Override
    public int delete(String table, String where) {
        return getDatabase().delete(table, where, null);
    }
}
