package query;

import app.util2.Pair2;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of conditions of a join, all to hold, or any of its OR groups.
 * A condition is SQL text, or a Pair2 of an operator and (column reference, values): the column
 * is (EQUAL) or is not (NOTEQUAL) one of the values.
 */
public final class JoinConditions {
    public final boolean negate;
    public final List<Object> conditions = new ArrayList<>();
    public final List<JoinConditions> orGroups = new ArrayList<>();

    /**
     * @param negate the whole group must not hold.
     */
    public JoinConditions(boolean negate) {
        this.negate = negate;
    }

    /** The group that conditions go to unless another is named: this one. */
    public final JoinConditions rootGroup = this;

    /**
     * A group that will be added to parent as one of its OR groups (none when parent is null).
     */
    public JoinConditions(boolean negate, JoinConditions parent) {
        this(negate);
        if (parent != null) parent.orGroups.add(this);
    }

    /** Adds the condition to group (this group or one of its OR groups). */
    public JoinConditions addCondition(JoinConditions group, String table, String column, Operator operator, Object value) {
        group.addCondition(table, column, operator, value);
        return this;
    }

    public JoinConditions addCondition(String table, String column, Operator operator, Object value) {
        conditions.add(table + "." + column + " " + operator.sql + " " + QueryBuilder.literal(value));
        return this;
    }

    @Override
    public String toString() {
        StringBuilder all = new StringBuilder();
        for (Object c : conditions) {
            if (all.length() > 0) all.append(" AND ");
            if (c instanceof Pair2) {
                Pair2<?, ?> pair = (Pair2<?, ?>) c;
                Pair2<?, ?> in = (Pair2<?, ?>) pair.second;
                all.append(in.first).append(pair.first == Operator.NOTEQUAL ? " NOT IN (" : " IN (")
                    .append(QueryBuilder.literals((Iterable<?>) in.second)).append(')');
            } else {
                all.append(c);
            }
        }
        StringBuilder group = new StringBuilder("(").append(all.length() > 0 ? all : "1").append(')');
        for (JoinConditions or : orGroups) group.append(" OR ").append(or);
        return (negate ? "NOT (" : "(") + group + ")";
    }
}
