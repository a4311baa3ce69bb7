/*
 * Deletes the bookmarks rows of each given furniture id, as a Function0 job returning Unit. All
 * deletes share one transaction on the table's SQLiteDatabase.
 */
package app.database3;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.database4.DatabaseStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Removes furniture ids from the bookmarks.
 */
public final class RemoveBookmarksTask implements Function0<Unit> {
    public final BookmarksTable table;
    public final List<Long> furnitureIds;

    public RemoveBookmarksTask(BookmarksTable table, List<Long> furnitureIds) {
        this.table = table;
        this.furnitureIds = furnitureIds;
    }

    @Override
    public Unit invoke() {
        SQLiteDatabase db = ((DatabaseStatement) table.getDatabase()).getDatabase();
        db.beginTransaction();
        try {
            for (Long id : furnitureIds) {
                // Each id is bound as text through String.valueOf. An id that is not bookmarked
                // removes nothing, and an exception rolls back the deletes already made.
                db.delete("bookmarks", "furniture_id = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
