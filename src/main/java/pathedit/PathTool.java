/*
 * Base for undoable path edits. Each edit keeps one point and runs apply and revert against a
 * MergedListHolder.
 */
package pathedit;

import app.support.MergedListHolder;

import app.geometry.Vec2;

public abstract class PathTool {
    public Vec2 point;

    /**
     * With no arguments, the point starts at (0, 0).
     */
    public PathTool() {
        this(0, 0);
    }

    public PathTool(final float x, final float y) {
        point = new Vec2(x, y);
    }

    public abstract boolean apply(MergedListHolder m21);

    public abstract void revert(MergedListHolder m21);
}
