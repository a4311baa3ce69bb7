package app.constraint;

import app.geometry.Vector32;
import app.scene3.CompositeObj;
import app.visualization.placement.OrientationAlignBehavior;
import collection.InnerArray;
import query.QueryState;

/**
 * A node of the placement constraint graph holding a group of scene objects (members), linked to
 * other groups by edges carrying the offset between them. A query bound to the graph finds the
 * group holding its target; that group then moves its members.
 */
public class ConstraintGroup extends ConstraintNode {
    /** The objects placed together by the last load, recentred as one group. */
    public Object template;

    public ConstraintGroup() {
        super(1);
        this.members = new InnerArray();
        this.edges = new InnerArray();
    }

    /** A group of one object stands for that object; a larger group for none of them. */
    @Override
    public Object currentValue() {
        InnerArray list = (InnerArray) this.members;
        return list.size == 1 ? list.get(0) : null;
    }

    /** Clears the marks of the graph reachable from this group, so the next query visits it all. */
    public void clear() {
        reset();
    }

    /** Runs the query over the graph reachable from this group. */
    public void bind(QueryState state) {
        evaluate(state);
    }

    /**
     * Moves the members of this group by the direction with the move tool (with magnetism when
     * pushing them out of another object).
     */
    public void apply(Vector32 direction, boolean push, Vector32 origin, OrientationAlignBehavior behavior) {
        if (behavior == null || direction == null) return;
        InnerArray moved = new InnerArray();
        for (Object member : (InnerArray) this.members) {
            if (member instanceof CompositeObj) moved.add(member);
        }
        behavior.moveAll(moved, direction, push);
    }
}
