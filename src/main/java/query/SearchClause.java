package query;

import java.util.ArrayList;
import java.util.List;

/**
 * A free-text search condition: the text is found in any of the given columns.
 */
public final class SearchClause {
    private final List<String> conditions = new ArrayList<>();

    public static SearchClause create() {
        return new SearchClause();
    }

    /**
     * The column contains the text (case-insensitive for ASCII, as LIKE is in SQLite).
     */
    public SearchClause addCondition(String table, String column, String text) {
        String pattern = "%" + (text == null ? "" : text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")) + "%";
        conditions.add(table + "." + column + " LIKE " + QueryBuilder.literal(pattern) + " ESCAPE '\\'");
        return this;
    }

    /**
     * Appends the clause to sql, after an earlier clause (hasClause) with OR (or) or AND; returns
     * true, as sql then holds a clause.
     */
    public boolean appendTo(StringBuilder sql, boolean hasClause, boolean or) {
        if (conditions.isEmpty()) return hasClause;
        if (hasClause) sql.append(or ? " OR " : " AND ");
        sql.append('(').append(String.join(" OR ", conditions)).append(')');
        return true;
    }
}
