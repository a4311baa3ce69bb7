/*
 * Deletes each cart row whose _id is in the given list, as a Function0 job returning Unit. All
 * deletes share one transaction on the table's SQLiteDatabase.
 */
package app.database3;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.database4.DatabaseStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Removes cart rows by id, in one transaction.
 */
public final class DeleteCartItemsTask implements Function0<Unit> {
    public final CartTable table;
    public final List<?> cartItemIds;

    public DeleteCartItemsTask(CartTable table, List<?> cartItemIds) {
        this.table = table;
        this.cartItemIds = cartItemIds;
    }

    @Override
    public Unit invoke() {
        SQLiteDatabase db = ((DatabaseStatement) table.getDatabase()).getDatabase();
        db.beginTransaction();
        try {
            for (Object id : cartItemIds) {
                // Each id is bound as its String.valueOf text, so 42 becomes "42". An id with no
                // matching row deletes nothing and is no error. Any exception rolls back all
                // deletes.
                db.delete("cart", "_id = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
