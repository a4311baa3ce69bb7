package query;

/**
 * Comparison between two terms of a WHERE condition.
 */
public enum Operator {
    EQUAL("="),
    NOTEQUAL("!="),
    MORE_OR_EQUAL(">=");

    public final String sql;

    Operator(String sql) {
        this.sql = sql;
    }
}
