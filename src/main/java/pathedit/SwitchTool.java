/*
 * Path edit with two modes, chosen by the constructor. Mode 0 moves a point to the stored
 * coordinates and returns false. Mode 1 removes the point, keeps it in point and returns true, and
 * only mode 1 is undone by revert.
 */
package pathedit;

import app.support.MergedListHolder;

public final class SwitchTool extends PathTool {
    public final int mode;
    public final int index;

    /**
     * With no coordinates, point starts at (0, 0) through the implicit super() call; apply
     * overwrites it with the removed point.
     */
    public SwitchTool(final int index) {
        this.mode = 1;
        this.index = index;
    }
    public SwitchTool(final int index, final int x, final int y) {
        super(x, y);
        this.mode = 0;
        this.index = index;
    }

    @Override
    public final boolean apply(final MergedListHolder m2) {
        switch (this.mode) {
            case 0: {
                m2.movePoint(this.index, (int)this.point.x, (int)this.point.y);
                return false;
            }
            default: {
                // Keeping the removed point is what lets revert put it back at the same index.
                this.point = m2.removePoint(this.index);
                return true;
            }
        }
    }

    @Override
    public final void revert(final MergedListHolder m2) {
        // Mode 0 has no case, so reverting a move does nothing.
        switch (this.mode) {
            case 1: {
                m2.insertPoint(this.index, this.point);
                break;
            }
        }
    }
}
