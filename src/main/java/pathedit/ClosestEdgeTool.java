package pathedit;

import app.support.MergedListHolder;

import app.geometry.Vec2;

import java.util.ArrayList;
import java.util.List;

public final class ClosestEdgeTool extends PathTool {

    public final boolean closed;
    public int insertIndex;

    public ClosestEdgeTool(final int x, final int y, final boolean closed) {
        super(x, y);
        this.closed = closed;
    }

    @Override public final boolean apply(final MergedListHolder m2) {
        Vec2 mark = point;
        //by default the point is appended at the end of the path
        int insertIndex = ((List<Vec2>) m2.heldItems).size();

        //closed paths that have at least 3 points have edges to insert onto.
        if (!closed || ((List<Vec2>) m2.heldItems).size() < 3) {
            /* open paths or paths with fewer than 3 points just get the point appended.
             */
        } else {

            //Use an iterative algorithm to find the closest edge to the target
            double bestDist = Double.MAX_VALUE;
            List<Integer> closestEdges = new ArrayList<>();
            for (int i = 0; i < ((List<Vec2>) m2.heldItems).size(); i++) {
                // Each edge runs from point i to point i2, wrapping to 0 at the end, so the last
                // edge closes the path.
                int i2 = (i + 1) % ((List<Vec2>) m2.heldItems).size();
                Vec2 e1 = ((List<Vec2>) m2.heldItems).get(i);
                Vec2 e2 = ((List<Vec2>) m2.heldItems).get(i2);
                Double dist = MergedListHolder.distanceToEdge(mark, e1, e2, false);

                //distance to edge less than current distance
                if (dist < bestDist) {
                    bestDist = dist;
                    closestEdges.clear();
                    // Edges are keyed by their second point, so inserting at i2 places the new
                    // point between i and i2.
                    closestEdges.add(i2);
                }
                //distance to edge equals current distance
                else if (dist.equals(bestDist)) {
                    closestEdges.add(i2);
                }
            }
            if (closestEdges.isEmpty()) {
                //If no closest edges are discovered, just append onto the end
                insertIndex = ((List<Vec2>) m2.heldItems).size();
            } else if (closestEdges.size() == 1) {
                //If there is a single closest edge that is always the best edge
                insertIndex = closestEdges.get(0);
            } else {
                //if there are multiple closest edges, break the tie with the second distance mode
                bestDist = Double.MAX_VALUE;
                insertIndex = -1;
                for (int i = 0; i < closestEdges.size(); i++) {
                    //Because we flagged edges by the second point we will need to get the preceding point
                    int i1 = (closestEdges.get(i) - 1) % ((List<Vec2>) m2.heldItems).size();
                    Vec2 v1 = ((List<Vec2>) m2.heldItems).get((((List<Vec2>) m2.heldItems).size() + i1) % ((List<Vec2>) m2.heldItems).size());

                    //We also need the second point
                    int i2 = closestEdges.get(i);
                    Vec2 v2 = ((List<Vec2>) m2.heldItems).get(i2);

                    //Get the distance to this edge and use it to break the tie
                    Double closestEdgeDistance = MergedListHolder.distanceToEdge(mark, v1, v2, true);
                    if (closestEdgeDistance < bestDist) {
                        bestDist = closestEdgeDistance;
                        insertIndex = closestEdges.get(i);
                    }
                }

                //no good match?
                if (insertIndex <= -1) {
                    insertIndex = ((List<Vec2>) m2.heldItems).size();
                }
            }
        }
        m2.insertPoint(insertIndex, mark);
        // Kept so revert can remove the point from the same index.
        this.insertIndex = insertIndex;
        return true;
    }

    @Override public final void revert(final MergedListHolder m2) {
        m2.removePoint(insertIndex);
    }
}
