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
     * A condition on one column, for update and delete.
     */
    public static String whereEquals(Object value, String table, String column) {
        return column + " = " + QueryBuilder.literal(value);
    }
}
