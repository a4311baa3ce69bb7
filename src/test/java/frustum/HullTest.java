/*
 * Tests Ordering.buildHull on point sets held in an InnerArray. After the build, hullPoints holds
 * the hull's vertices, and centroid and extents describe it. The cases are a box with points
 * inside it, a box with points on a face and an edge, and a flat panel whose corners repeat. In
 * each case only the extreme corners are kept.
 */
package frustum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geometry.Vector32;
import collection.InnerArray;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The convex hull of an object's points (its world hull in the 3D view) keeps only the outer points. */
public class HullTest {

    /**
     * Each of the 8 indexes picks a corner by its bits: bit 0 sets x, bit 1 sets y and bit 2 sets
     * z, each to minus or plus half the size; for example, i = 5 gives (w/2, -h/2, d/2).
     */
    private static List<Vector32> boxCorners(float w, float h, float d) {
        List<Vector32> corners = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            corners.add(new Vector32((i & 1) == 0 ? -w / 2 : w / 2, (i & 2) == 0 ? -h / 2 : h / 2, (i & 4) == 0 ? -d / 2 : d / 2));
        }
        return corners;
    }

    @Test
    public void hullOfABoxWithInnerPointsIsItsEightCorners() {
        List<Vector32> corners = boxCorners(2f, 4f, 6f);
        InnerArray points = new InnerArray();
        // The origin and the two points added after the corners lie strictly inside the 2 x 4 x 6
        // box, whose half sizes are 1, 2 and 3.
        points.add(new Vector32(0f, 0f, 0f));
        for (Vector32 corner : corners) {
            points.add(corner.copy());
        }
        points.add(new Vector32(0.5f, -1f, 2f));
        points.add(new Vector32(-0.9f, 1.9f, -2.9f));

        Ordering hull = new Ordering();
        hull.buildHull(points);

        assertEquals(8, hull.hullPoints.size);
        for (Vector32 corner : corners) {
            assertTrue("missing corner " + corner, hull.hullPoints.contains(corner));
        }
        // The centroid is at the origin, and the extents equal the full box sizes 2, 4 and 6, not
        // the halves.
        assertTrue(hull.centroid.epsilonEquals(new Vector32(0f, 0f, 0f), 1e-5f));
        assertTrue(hull.extents.epsilonEquals(new Vector32(2f, 4f, 6f), 1e-5f));
    }

    @Test
    public void pointsOnAFaceOrEdgeOfTheHullAreNotKept() {
        InnerArray points = new InnerArray();
        for (Vector32 corner : boxCorners(2f, 2f, 2f)) {
            points.add(corner);
        }
        // (0, 1, 0) lies on the face y = 1 of the 2 x 2 x 2 box and (1, 1, 0) on its edge x = y =
        // 1; neither is a vertex, so the count stays 8.
        points.add(new Vector32(0f, 1f, 0f));
        points.add(new Vector32(1f, 1f, 0f));

        Ordering hull = new Ordering();
        hull.buildHull(points);

        assertEquals(8, hull.hullPoints.size);
    }

    /** A flat part, all its points in one plane (a two-sided 2 x 1 panel: each corner twice, with inner points), gives its four corners. */
    @Test
    public void pointsAllInOnePlaneGiveTheirCorners() {
        List<Vector32> corners = new ArrayList<>();
        corners.add(new Vector32(-1f, -0.5f, 0f));
        corners.add(new Vector32(1f, -0.5f, 0f));
        corners.add(new Vector32(1f, 0.5f, 0f));
        corners.add(new Vector32(-1f, 0.5f, 0f));
        InnerArray points = new InnerArray();
        // Each corner is added twice, as for a panel's two faces, and the duplicates must collapse
        // to one hull point each.
        for (int side = 0; side < 2; side++) {
            for (Vector32 corner : corners) {
                points.add(corner.copy());
            }
        }
        // (0, 0, 0) is inside the panel and (0, 0.5, 0) lies on its top edge, so neither is kept.
        points.add(new Vector32(0f, 0f, 0f));
        points.add(new Vector32(0f, 0.5f, 0f));

        Ordering hull = new Ordering();
        hull.buildHull(points);

        assertEquals(4, hull.hullPoints.size);
        for (Vector32 corner : corners) {
            assertTrue("missing corner " + corner, hull.hullPoints.contains(corner));
        }
    }
}
