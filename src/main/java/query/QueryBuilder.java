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
    private final List<String> having = new ArrayList<>();
    private final List<QueryBuilder> unions = new ArrayList<>();
    private String insertInto;
    private boolean distinct;
    private Integer limit;
    /**
     * Whether {@link #sql} already holds a clause, for callers that write conditions into it
     * (see {@link SearchClause}); such a builder is then read through {@link #whereAll}.
     */
    public boolean hasClause;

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
     * Adds the columns of table to the result, all of them (table.*) when none is named; distinct
     * makes the whole statement SELECT DISTINCT.
     */
    public QueryBuilder select(String table, boolean distinct, String... columns) {
        this.distinct |= distinct;
        if (columns.length == 0) this.columns.add(table + ".*");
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
     * Adds the number of (distinct) values of table.column as a result column.
     */
    public QueryBuilder count(String table, String column, boolean distinct) {
        columns.add("COUNT(" + (distinct ? "DISTINCT " : "") + table + "." + column + ")");
        return this;
    }

    /**
     * Adds to the result the rows of another query with the same columns.
     */
    public QueryBuilder union(QueryBuilder other) {
        unions.add(other);
        return this;
    }

    /**
     * Makes this statement insert into table's columns the rows of query.
     */
    public QueryBuilder insertInto(String table, QueryBuilder query, String... columns) {
        insertInto = "INSERT INTO " + table + " (" + String.join(",", columns) + ") " + query;
        return this;
    }

    /**
     * Keeps the groups whose number of rows compares so with count.
     */
    public QueryBuilder havingCount(Operator operator, int count) {
        having.add("COUNT(*) " + operator.sql + " " + count);
        return this;
    }

    /**
     * Adds, as one condition, the conditions of other: its WHERE conditions and the clauses written
     * into its {@link #sql}.
     */
    public QueryBuilder whereAll(QueryBuilder other) {
        List<String> all = new ArrayList<>(other.where);
        if (other.hasClause) all.add("(" + other.sql + ")");
        return all.isEmpty() ? this : where("(" + String.join(" AND ", all) + ")");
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

    /**
     * Adds join with another join keyword (e.g. " LEFT OUTER JOIN ").
     */
    public QueryBuilder join(JoinClause join, String forceJoinOperator) {
        join.operator = forceJoinOperator;
        return join(join);
    }

    public QueryBuilder where(String condition) {
        where.add(condition);
        return this;
    }

    public QueryBuilder whereEquals(Object value, String table, String column) {
        return where(table + "." + column + " = " + literal(value));
    }

    /** See {@link #whereEquals}. */
    public QueryBuilder whereValue(String table, String column, Object value) {
        return whereEquals(value, table, column);
    }

    /** See {@link #whereEquals}. */
    public QueryBuilder whereId(Long id, String table, String column) {
        return whereEquals(id, table, column);
    }

    /** See {@link #whereEquals}. */
    public QueryBuilder whereColumnEquals(String table, String column, Object value) {
        return whereEquals(value, table, column);
    }

    /**
     * table.column = value; with no value the id is a parameter (?) that the caller binds.
     */
    public QueryBuilder whereEqualsId(Object value, String table, String column) {
        return value == null ? where(table + "." + column + " = ?") : whereEquals(value, table, column);
    }

    /**
     * Compares table.column with an SQL literal (see {@link QueryFactory#literal}).
     */
    public QueryBuilder whereOperator(String table, String column, Operator operator, String literal) {
        return where(table + "." + column + " " + operator.sql + " " + literal);
    }

    /** See {@link #whereOperator}. */
    public QueryBuilder where(String table, String column, Operator operator, String literal) {
        return whereOperator(table, column, operator, literal);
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

    /** No row of the subquery exists. */
    public QueryBuilder whereNotExists(QueryBuilder subquery) {
        return where("NOT EXISTS (" + subquery + ")");
    }

    /** See {@link #whereSubquery}. */
    public QueryBuilder whereClause(QueryBuilder subquery) {
        return whereSubquery(subquery);
    }

    /** See {@link #whereColumns}. */
    public QueryBuilder whereColumn(String table, String column, Operator operator, String otherTable, String otherColumn) {
        return whereColumns(table, column, operator, otherTable, otherColumn);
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
        if (hasClause) throw new IllegalStateException("Conditions only: read it through whereAll");
        sql.setLength(0);
        if (insertInto != null) return sql.append(insertInto).toString();
        sql.append(distinct ? "SELECT DISTINCT " : "SELECT ");
        sql.append(columns.isEmpty() ? "*" : String.join(",", columns));
        if (!tables.isEmpty()) sql.append(" FROM ").append(String.join(",", tables));
        for (JoinClause j : joins) sql.append(j);
        if (!where.isEmpty()) sql.append(" WHERE ").append(String.join(" AND ", where));
        if (!groupBy.isEmpty()) sql.append(" GROUP BY ").append(String.join(",", groupBy));
        if (!having.isEmpty()) sql.append(" HAVING ").append(String.join(" AND ", having));
        for (QueryBuilder union : unions) sql.append(" UNION ").append(union);
        if (!orderBy.isEmpty()) sql.append(" ORDER BY ").append(String.join(",", orderBy));
        if (limit != null) sql.append(" LIMIT ").append(limit);
        return sql.toString();
    }
}
