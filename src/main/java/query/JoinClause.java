package query;

import java.util.ArrayList;
import java.util.List;

/**
 * An INNER JOIN of one table on a column of another, with optional extra conditions on it.
 */
public final class JoinClause {
    public final String table;
    /** Each condition is SQL text, or a {@link JoinConditions} group. */
    public final List<Object> conditions = new ArrayList<>();
    /** The join keyword, INNER JOIN unless the query asks for another. */
    String operator = " INNER JOIN ";

    public JoinClause(String table, String column, String otherTable, String otherColumn) {
        this.table = table;
        conditions.add(table + "." + column + " = " + otherTable + "." + otherColumn);
    }

    /**
     * Joins table under alias, on alias.column = otherTable.otherColumn.
     */
    public JoinClause(String table, String alias, String column, String otherTable, String otherColumn) {
        this.table = table + " AS " + alias;
        conditions.add(alias + "." + column + " = " + otherTable + "." + otherColumn);
    }

    public JoinClause whereEquals(String table, String column, Object value) {
        conditions.add(table + "." + column + " = " + QueryBuilder.literal(value));
        return this;
    }

    public JoinClause whereText(String table, String column, String value) {
        return whereEquals(table, column, value);
    }

    public JoinClause whereIn(String table, String column, Iterable<?> values) {
        conditions.add(table + "." + column + " IN (" + QueryBuilder.literals(values) + ")");
        return this;
    }

    /** table.column = otherTable.otherColumn. */
    public JoinClause whereOn(String table, String column, String otherTable, String otherColumn) {
        conditions.add(table + "." + column + " = " + otherTable + "." + otherColumn);
        return this;
    }

    /** {@link #whereEquals} with the value first. */
    public JoinClause on(Object value, String table, String column) {
        return whereEquals(table, column, value);
    }

    /** See {@link #whereIn}. */
    public JoinClause onIn(String table, String column, Iterable<?> values) {
        return whereIn(table, column, values);
    }

    /** See {@link #whereText}. */
    public JoinClause onValue(String table, String column, String value) {
        return whereText(table, column, value);
    }

    @Override
    public String toString() {
        StringBuilder on = new StringBuilder();
        for (Object c : conditions) {
            if (on.length() > 0) on.append(" AND ");
            on.append(c);
        }
        return operator + table + " ON " + on;
    }
}
