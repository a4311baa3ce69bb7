package app.constraint;

import app.geometry.Vector32;

/**
 * A link of the placement constraint graph between two groups: the offset that separates the end
 * group from the start group. The owner is the group or object that created the link.
 */
public class ConstraintEdge {
    public ConstraintNode start;
    public ConstraintNode end;
    public Object owner;
    public Vector32 offset;
}
