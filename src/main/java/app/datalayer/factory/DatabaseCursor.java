package app.datalayer.factory;

import android.database.Cursor;

import java.io.Closeable;
import java.math.BigDecimal;

import query.ColumnType;

/**
 * A query result read column by column; each column has the type given when the query was run.
 */
public final class DatabaseCursor implements Closeable {
    public final Cursor cursor;
    public final ColumnType[] types;

    public DatabaseCursor(Cursor cursor, ColumnType[] types) {
        this.cursor = cursor;
        this.types = types;
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    public int getPosition() {
        return cursor.getPosition();
    }

    public int getCount() {
        return cursor.getCount();
    }

    public int columnCount() {
        return cursor.getColumnCount();
    }

    public String getString(int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    public String getNullableString(int index) {
        return getString(index);
    }

    public long getLong(int index) {
        return cursor.getLong(index);
    }

    public Long getNullableLong(int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    public int getInt(int index) {
        return cursor.getInt(index);
    }

    public Integer getNullableInt(int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    public double getDouble(int index) {
        return cursor.getDouble(index);
    }

    public float getFloat(int index) {
        return cursor.getFloat(index);
    }

    public Float getNullableFloat(int index) {
        return cursor.isNull(index) ? null : cursor.getFloat(index);
    }

    public boolean getBoolean(int index) {
        return cursor.getInt(index) != 0;
    }

    public Boolean getNullableBoolean(int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
    }

    public BigDecimal getBigDecimal(int index) {
        // The text form keeps the stored digits; a double would round them.
        return cursor.isNull(index) ? null : new BigDecimal(cursor.getString(index));
    }

    /**
     * The current row, each column read in the type the query declared for it.
     */
    public Object[] getRowValues() {
        Object[] row = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            switch (types[i]) {
                case LONG: row[i] = getNullableLong(i); break;
                case INT: row[i] = getNullableInt(i); break;
                case BOOLEAN: row[i] = getNullableBoolean(i); break;
                case BIG_DECIMAL: row[i] = getBigDecimal(i); break;
                default: row[i] = getString(i); break;
            }
        }
        return row;
    }

    @Override
    public void close() {
        cursor.close();
    }
}
