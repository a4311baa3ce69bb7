/*
 * Undoable step that empties the held path: apply snapshots the current points and then clears
 * them, and revert puts the snapshot back.
 */
package pathedit;

import app.support.MergedListHolder;

import app.geometry.Vec2;

import java.util.ArrayList;
import java.util.List;

public final class FreehandTool extends PathTool {

    public final ArrayList<Vec2> points = new ArrayList<>(10);
    public FreehandTool() {
    }

    @Override public final boolean apply(final MergedListHolder m2) {
        // Clearing first means a repeated apply keeps only the latest snapshot.
        points.clear();
        points.addAll((List<Vec2>) m2.heldItems);
        // This must come after the copy, or the snapshot would be empty.
        m2.clearHeldItems();
        return true;
    }

    @Override public final void revert(final MergedListHolder m2) {
        m2.replacePoints(points);
    }
}
