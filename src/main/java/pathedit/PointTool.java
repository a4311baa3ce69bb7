/*
 * Moves the path point at pointIndex to (x, y). Revert moves it back to the coordinates given at
 * construction, which are held in point and cut to int.
 */
package pathedit;

import app.support.MergedListHolder;

public final class PointTool extends PathTool {
    public final int pointIndex;
    /**
     * The constructor's coordinates go into point, not into x and y, so these stay 0 unless
     * assigned before apply.
     */
    public int x;
    public int y;

    public PointTool(final int pointIndex, final int x, final int y) {
        super(x, y);
        this.pointIndex = pointIndex;
    }

    @Override public final boolean apply(final MergedListHolder m2) {
        m2.movePoint(pointIndex, x, y);
        return true;
    }

    @Override public final void revert(final MergedListHolder m2) {
        m2.movePoint(pointIndex, (int) point.x, (int) point.y);
    }

}
