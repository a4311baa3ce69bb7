package query;

/**
 * Comparison between two terms of a WHERE condition.
 */
public enum Operator {
    EQUAL("="),
    NOTEQUAL("!=");

    public final String sql;

    Operator(String sql) {
        this.sql = sql;
    }
}
