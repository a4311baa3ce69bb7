/*
 * Pairs a table name with the row builders to write into it; the list is kept as passed, not
 * copied.
 */
package app.sync;

import java.util.List;

/**
 * Rows to write into one table.
 */
public final class TableChange {
    public final String tableName;
    public final List<ContentValuesBuilder> rows;

    public TableChange(String tableName, List<ContentValuesBuilder> rows) {
        this.tableName = tableName;
        this.rows = rows;
    }

    public String getTableName() {
        return tableName;
    }

    public List<ContentValuesBuilder> getRows() {
        return rows;
    }
}
