/*
 * Inserts one bookmarks row per given furniture id as a Function0 job returning Unit. It works on
 * the SQLiteDatabase behind the table's DatabaseStatement, in a single transaction.
 */
package app.database3;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.database4.DatabaseStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adds furniture ids to the bookmarks; an id already bookmarked stays a single row.
 */
public final class AddBookmarksTask implements Function0<Unit> {
    public final BookmarksTable table;
    public final List<Long> furnitureIds;

    public AddBookmarksTask(BookmarksTable table, List<Long> furnitureIds) {
        this.table = table;
        this.furnitureIds = furnitureIds;
    }

    @Override
    public Unit invoke() {
        SQLiteDatabase db = ((DatabaseStatement) table.getDatabase()).getDatabase();
        db.beginTransaction();
        try {
            for (Long id : furnitureIds) {
                ContentValues values = new ContentValues();
                values.put("furniture_id", id);
                // CONFLICT_IGNORE skips, without an error, any row that breaks a constraint of the
                // bookmarks table, so the rest of the batch still goes in.
                db.insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            // In finally, endTransaction commits only if setTransactionSuccessful was reached, so
            // an exception in the loop rolls back every insert.
            db.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
