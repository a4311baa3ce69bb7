/*
 * Creates and drops the preferences table and writes one key-value entry at a time. The CREATE
 * statement is a lazily computed string from TriggerLazies. putPreference puts the key and a typed
 * value into content values and writes them with replaceOrThrow. That call replaces a row that
 * conflicts with a uniqueness constraint instead of adding a second one.
 */
package app.database3;

import android.content.ContentValues;

import app.database.DatabaseConnection;
import app.database.DatabaseManager;

import app.analytics.ValueType;

import app.sync.ContentValuesBuilder;

import kotlin.jvm.internal.Intrinsics;

import app.database2.TriggerLazies;

import app.database4.DatabaseStatement;

/**
 * Stores simple key-value preferences.
 */
public final class PreferencesTable extends Table {
    @Override
    public final void createTables() {
        DatabaseConnection database = getDatabase();
        String str = (String) TriggerLazies.triggerLazy.getValue();

        DatabaseStatement db = (DatabaseStatement) database;
        db.execSql(str);
    }

    @Override
    public final void dropTables() {
        DatabaseConnection database = getDatabase();

        String str = "DROP TABLE IF EXISTS " + "preferences";
        DatabaseStatement db = (DatabaseStatement) database;

        db.execSql(str);
    }

    public final void putPreference(String key, ValueType type, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(type, "type");

        DatabaseConnection database = getDatabase();
        ContentValuesBuilder builder = new ContentValuesBuilder();
        builder.putString("key", key);

        // Only INT and STRING are accepted; any other ValueType throws IllegalArgumentException
        // before anything is written. The value is cast to the matching type, so a value of the
        // wrong class throws ClassCastException.
        switch (type) {
            case INT: {
                Integer integer;
                integer = (Integer) value;

                builder.values.put("value", integer);

                break;
            }
            case STRING: {
                String str;

                str = (String) value;

                builder.putString("value", str);
                break;
            }

            default:
                throw new IllegalArgumentException("Unsupported type: " + type);
        }

        DatabaseStatement statement = (DatabaseStatement) database;

        ContentValues values = new ContentValues();

        // The builder's entries are copied into a new ContentValues for replaceOrThrow. On failure
        // replaceOrThrow throws SQLException rather than returning -1.
        DatabaseStatement.fill(builder, values);
        statement.getWritableDatabase().replaceOrThrow("preferences", null, values);
    }


    public PreferencesTable(DatabaseManager storageManager) {
        super(storageManager);
    }
}
