/*
 * Stores bookmarked furniture ids in a one-column table and answers two queries: whether one id is
 * bookmarked, and which ids are bookmarked, in insertion order. Each query runs SQL text through
 * rawQuery on the DatabaseStatement. It closes the cursor before returning, whether the read
 * succeeds or throws.
 */
package app.database3;

import app.database.DatabaseConnection;
import app.database.DatabaseManager;

import app.datalayer.factory.DatabaseCursor;

import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;

import kotlin.jvm.internal.Intrinsics;

import app.database4.DatabaseStatement;

public final class BookmarksTable extends Table {
    @Override
    public final void createTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        // INT, not INTEGER: an INTEGER PRIMARY KEY would be the rowid itself, which bookmarkedIds
        // orders by to list the bookmarks in the order they were made.
        String str = "CREATE TABLE bookmarks (furniture_id INT PRIMARY KEY )";
        db.execSql(str);

        db = (DatabaseStatement) getDatabase();
        // This runs after the CREATE TABLE, because the index needs the table to exist.
        str = "CREATE INDEX bookmarks_furniture_id_idx ON bookmarks(furniture_id ASC)";
        db.execSql(str);
    }

    @Override
    public final void dropTables() {
        DatabaseConnection database = getDatabase();

        String str = "DROP TABLE IF EXISTS " + "bookmarks";
        DatabaseStatement db = (DatabaseStatement) database;

        db.execSql(str);
    }

    public final boolean isBookmarked(long furnitureId) {
        DatabaseConnection database = getDatabase();

        QueryBuilder builder = QueryFactory.create(20);

        builder.select("bookmarks", false, "furniture_id");
        builder.from("bookmarks");
        // furniture_id is the primary key, so the query returns at most one row. Moving to a first
        // row therefore means the id is bookmarked; an empty result gives false.
        builder.whereEquals(furnitureId, "bookmarks", "furniture_id");

        String str = builder.toString();
        ColumnType[] types = new ColumnType[0];
        DatabaseCursor cursor = ((DatabaseStatement) database).rawQuery(str, types);

        boolean toNext;
        try {
            toNext = cursor.moveToNext();
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                kotlin.io.CloseableKt.closeFinally(cursor, throwable);
            }
        }
        kotlin.io.CloseableKt.closeFinally(cursor, null);
        return toNext;
    }

    /** The ids of every bookmarked furniture, in the order they were bookmarked. */
    public final java.util.List<Long> bookmarkedIds() {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        DatabaseCursor cursor = ((DatabaseStatement) getDatabase()).rawQuery("SELECT furniture_id FROM bookmarks ORDER BY rowid", new ColumnType[0]);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            // The finally block releases the cursor even if moveToNext or getLong throws. An empty
            // table yields an empty list.
            cursor.close();
        }
        return ids;
    }

    public BookmarksTable(DatabaseManager storageManager) {
        super(storageManager);
    }
}
