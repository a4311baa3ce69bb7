package query;

import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SELECT statement. Values are written as SQL literals: numbers as they are, text
 * quoted and escaped by SQLite's own rule, so no value can end the literal.
 */
public final class QueryBuilder {
    public final StringBuilder sql;
    private final List<String> columns = new ArrayList<>();
    private final List<String> tables = new ArrayList<>();
    private final List<JoinClause> joins = new ArrayList<>();
    private final List<String> where = new ArrayList<>();
    private final List<String> groupBy = new ArrayList<>();
    private final List<String> orderBy = new ArrayList<>();
    private boolean distinct;
    private Integer limit;

    public QueryBuilder(int capacity) {
        sql = new StringBuilder(capacity);
    }

    /** See {@link QueryFactory#create}. */
    public static QueryBuilder create(int capacity) {
        return new QueryBuilder(capacity);
    }

    static String literal(Object value) {
        if (value == null) return "NULL";
        if (value instanceof Boolean) return ((Boolean) value) ? "1" : "0";
        if (value instanceof Number) return value.toString();
        if (value instanceof Enum) return DatabaseUtils.sqlEscapeString(((Enum<?>) value).name());
        return DatabaseUtils.sqlEscapeString(value.toString());
    }

    static String literals(Iterable<?> values) {
        StringBuilder b = new StringBuilder();
        for (Object v : values) {
            if (b.length() > 0) b.append(',');
            b.append(literal(v));
        }
        return b.toString();
    }

    /**
     * Appends table.column to builder.
     */
    public static StringBuilder appendColumn(StringBuilder builder, String table, String column) {
        return builder.append(table).append('.').append(column);
    }

    /**
     * Appends values as a comma-separated list of literals.
     */
    public static StringBuilder appendValues(StringBuilder builder, Iterable<?> values) {
        return builder.append(literals(values));
    }

    /**
     * Adds the columns of table to the result; distinct makes the whole statement SELECT DISTINCT.
     */
    public QueryBuilder select(String table, boolean distinct, String... columns) {
        this.distinct |= distinct;
        for (String c : columns) this.columns.add(table + "." + c);
        return this;
    }

    /**
     * Adds table.column to the result, or the number of its non-null values when count is set.
     */
    public QueryBuilder select(String table, String column, boolean count) {
        columns.add(count ? "COUNT(" + table + "." + column + ")" : table + "." + column);
        return this;
    }

    /**
     * Adds the single value that subquery yields for each row as a result column of the given
     * SQL type.
     */
    public QueryBuilder addSubquery(QueryBuilder subquery, String type) {
        columns.add("CAST((" + subquery + ") AS " + type + ")");
        return this;
    }

    /**
     * Adds a constant as a result column.
     */
    public QueryBuilder selectValue(Object value, boolean distinct) {
        this.distinct |= distinct;
        columns.add(literal(value));
        return this;
    }

    public QueryBuilder from(String table) {
        tables.add(table);
        return this;
    }

    public QueryBuilder join(JoinClause join) {
        joins.add(join);
        return this;
    }

    public QueryBuilder where(String condition) {
        where.add(condition);
        return this;
    }

    public QueryBuilder whereEquals(Object value, String table, String column) {
        return where(table + "." + column + " = " + literal(value));
    }

    /**
     * Compares two columns, e.g. a subquery's column with one of the outer query.
     */
    public QueryBuilder whereColumns(String table, String column, Operator operator, String otherTable, String otherColumn) {
        return where(table + "." + column + " " + operator.sql + " " + otherTable + "." + otherColumn);
    }

    public QueryBuilder whereText(String table, String column, String value) {
        return whereEquals(value, table, column);
    }

    public QueryBuilder whereIn(String table, String column, Iterable<?> values) {
        return where(table + "." + column + " IN (" + literals(values) + ")");
    }

    public QueryBuilder whereSubquery(QueryBuilder subquery) {
        return where("EXISTS (" + subquery + ")");
    }

    public QueryBuilder groupBy(String table, String column) {
        groupBy.add(table + "." + column);
        return this;
    }

    public QueryBuilder orderBy(String table, String column, SortOrder order) {
        orderBy.add(table + "." + column + " " + order.name());
        return this;
    }

    public QueryBuilder limit(int count) {
        limit = count;
        return this;
    }

    @Override
    public String toString() {
        sql.setLength(0);
        sql.append(distinct ? "SELECT DISTINCT " : "SELECT ");
        sql.append(columns.isEmpty() ? "*" : String.join(",", columns));
        if (!tables.isEmpty()) sql.append(" FROM ").append(String.join(",", tables));
        for (JoinClause j : joins) sql.append(j);
        if (!where.isEmpty()) sql.append(" WHERE ").append(String.join(" AND ", where));
        if (!groupBy.isEmpty()) sql.append(" GROUP BY ").append(String.join(",", groupBy));
        if (!orderBy.isEmpty()) sql.append(" ORDER BY ").append(String.join(",", orderBy));
        if (limit != null) sql.append(" LIMIT ").append(limit);
        return sql.toString();
    }
}
