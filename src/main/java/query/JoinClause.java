package query;

import java.util.ArrayList;
import java.util.List;

/**
 * An INNER JOIN of one table on a column of another, with optional extra conditions on it.
 */
public final class JoinClause {
    public final String table;
    public final List<String> conditions = new ArrayList<>();

    public JoinClause(String table, String column, String otherTable, String otherColumn) {
        this.table = table;
        conditions.add(table + "." + column + " = " + otherTable + "." + otherColumn);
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
        return " INNER JOIN " + table + " ON " + String.join(" AND ", conditions);
    }
}
