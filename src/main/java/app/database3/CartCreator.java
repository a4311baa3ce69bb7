/*
 * A stateless Function1, shared as one instance, that builds a CartTable on the given
 * DatabaseManager.
 */
package app.database3;

import app.database.DatabaseManager;
import kotlin.jvm.functions.Function1;

/**
 * Builds the CartTable of a local database.
 */
public final class CartCreator implements Function1<DatabaseManager, Table> {
    public static final CartCreator instance = new CartCreator();

    @Override
    public Table invoke(DatabaseManager storageManager) {
        return new CartTable(storageManager);
    }
}
