/*
 * Holds the state of one query: its mode, target, collected items, a count and a found flag, which
 * start resets each time.
 */
package query;

import app.scene3.CompositeObj;
import app.visualization.placement.OrientationAlignBehavior;
import collection.InnerArray;
import app.constraint.ConstraintGroup;
import app.geometry.Vector32;

public final class QueryState {
    public QueryType mode;
    public boolean active;

    public final InnerArray items = new InnerArray();
    public CompositeObj target;
    public ConstraintGroup listener;
    public int count;
    /** Set by a CONTAIN query once a node holding the target is found. */
    public boolean found;

    public final void start(Vector32 direction, CompositeObj target, ConstraintGroup queries, boolean push, Vector32 origin, OrientationAlignBehavior behavior) {
        // Earlier results are cleared first; the group is then emptied and bound to this state,
        // and the listener runs only if it was set elsewhere, since start never sets it.
        reset();
        mode = QueryType.GETTER;
        this.target = target;

        queries.clear();
        queries.bind(this);
        if (listener != null) listener.apply(direction, push, origin, behavior);
    }

    public final void reset() {
        this.items.clear();
        this.active = false;
        this.count = 0;
        this.found = false;
    }
}
