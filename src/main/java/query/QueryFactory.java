package query;

/**
 * Starts queries and WHERE conditions.
 */
public final class QueryFactory {
    private QueryFactory() {
    }

    public static QueryBuilder create(int capacity) {
        return new QueryBuilder(capacity);
    }

    /**
     * value as an SQL literal: numbers as they are, text quoted and escaped.
     */
    public static String literal(Object value) {
        return QueryBuilder.literal(value);
    }

    /**
     * A condition on one column, for update and delete.
     */
    public static String whereEquals(Object value, String table, String column) {
        return column + " = " + QueryBuilder.literal(value);
    }

    /**
     * All the given conditions at once, for update and delete.
     */
    public static String and(String[] conditions) {
        return String.join(" AND ", conditions);
    }

    /**
     * A condition that column is one of values, for update and delete.
     */
    public static String whereIn(String table, String column, Iterable<?> values) {
        return column + " IN (" + QueryBuilder.literals(values) + ")";
    }
}
