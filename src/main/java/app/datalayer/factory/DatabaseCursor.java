package app.datalayer.factory;

import android.database.Cursor;

import java.io.Closeable;
import java.math.BigDecimal;
import java.util.Arrays;

import query.ColumnType;

/**
 * A query result read column by column; each column has the type given when the query was run.
 * Without a database cursor (rows built in memory, as app.json.RowCursor), a subclass moves
 * through its rows and puts the current row's values in {@link #getValues()} when asked
 * ({@link #loadRow()}).
 */
public class DatabaseCursor implements Closeable {
    public final Cursor cursor;
    public final ColumnType[] types;
    private Object[] values = new Object[0];

    public DatabaseCursor(Cursor cursor, ColumnType[] types) {
        this.cursor = cursor;
        this.types = types;
    }

    /** A cursor over rows held in memory. */
    protected DatabaseCursor() {
        this(null, new ColumnType[0]);
    }

    /** The values of the current row of an in-memory cursor, one per column. */
    public Object[] getValues() {
        int count = getColumnCount();
        if (values.length < count) values = Arrays.copyOf(values, count);
        return values;
    }

    public int getColumnCount() {
        return cursor != null ? cursor.getColumnCount() : values.length;
    }

    /** Puts the current row of an in-memory cursor in {@link #getValues()}. */
    public void loadRow() {
    }

    private Object value(int index) {
        getValues();
        loadRow();
        return values[index];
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
        return getColumnCount();
    }

    public String getString(int index) {
        if (cursor == null) {
            Object value = value(index);
            return value == null ? null : String.valueOf(value);
        }
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    public String getNullableString(int index) {
        return getString(index);
    }

    public long getLong(int index) {
        if (cursor == null) return ((Number) value(index)).longValue();
        return cursor.getLong(index);
    }

    public Long getNullableLong(int index) {
        if (cursor == null) {
            Object value = value(index);
            return value == null ? null : ((Number) value).longValue();
        }
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    public int getInt(int index) {
        if (cursor == null) return ((Number) value(index)).intValue();
        return cursor.getInt(index);
    }

    public Integer getNullableInt(int index) {
        if (cursor == null) {
            Object value = value(index);
            return value == null ? null : ((Number) value).intValue();
        }
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    public double getDouble(int index) {
        if (cursor == null) return ((Number) value(index)).doubleValue();
        return cursor.getDouble(index);
    }

    public float getFloat(int index) {
        if (cursor == null) return ((Number) value(index)).floatValue();
        return cursor.getFloat(index);
    }

    public Float getNullableFloat(int index) {
        if (cursor == null) {
            Object value = value(index);
            return value == null ? null : ((Number) value).floatValue();
        }
        return cursor.isNull(index) ? null : cursor.getFloat(index);
    }

    public boolean getBoolean(int index) {
        if (cursor == null) return Boolean.TRUE.equals(getNullableBoolean(index));
        return cursor.getInt(index) != 0;
    }

    public Boolean getNullableBoolean(int index) {
        if (cursor == null) {
            Object value = value(index);
            return value == null ? null : value instanceof Boolean ? (Boolean) value : ((Number) value).intValue() != 0;
        }
        return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
    }

    public BigDecimal getBigDecimal(int index) {
        // The text form keeps the stored digits; a double would round them.
        if (cursor == null) {
            Object value = value(index);
            return value == null ? null : new BigDecimal(String.valueOf(value));
        }
        return cursor.isNull(index) ? null : new BigDecimal(cursor.getString(index));
    }

    /**
     * The current row, each column read in the type the query declared for it.
     */
    public Object[] getRowValues() {
        if (cursor == null) {
            // Rows held in memory keep their values as they are.
            getValues();
            loadRow();
            return Arrays.copyOf(values, getColumnCount());
        }
        Object[] row = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            switch (types[i]) {
                case LONG: row[i] = getNullableLong(i); break;
                case INT: row[i] = getNullableInt(i); break;
                case BOOLEAN: row[i] = getNullableBoolean(i); break;
                case BIG_DECIMAL: row[i] = getBigDecimal(i); break;
                case FLOAT: row[i] = getNullableFloat(i); break;
                default: row[i] = getString(i); break;
            }
        }
        return row;
    }

    @Override
    public void close() {
        if (cursor != null) cursor.close();
    }
}
