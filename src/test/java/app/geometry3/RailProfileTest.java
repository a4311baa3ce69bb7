package app.geometry3;

import static org.junit.Assert.assertEquals;

import app.descriptors.TypedDescriptor;
import app.geometry.Vec2;
import app.geometry.Vector32;
import collection.InnerArray;
import org.junit.Test;
import params.ValueProvider;

/** The profile of a wardrobe rail: its points centred, measured, mirrored and moved into place. */
public class RailProfileTest {
    private static final float EPS = 1e-5f;

    private static PointCloud profile() {
        InnerArray<Vec2> points = new InnerArray<>();
        points.add(new Vec2(2f, 1f));
        points.add(new Vec2(12f, 1f));
        points.add(new Vec2(12f, 5f));
        TypedDescriptor material = new TypedDescriptor("rail", new ValueProvider(null), null, PointCloud.class, false);
        return new PointCloud(material, "bottom_rail", points);
    }

    @Test
    public void profileIsCentredAndMeasured() {
        PointCloud rail = profile();
        Vector32 first = (Vector32) rail.boundaryPoints.get(0);
        assertEquals(-5f, first.x, EPS);
        assertEquals(-2f, first.y, EPS);
        // The cached copy keeps the file's coordinates.
        assertEquals(2f, ((Vector32) rail.cachedPoints.get(0)).x, EPS);

        Vector32 size = PointCloud.computeBounds(rail.boundaryPoints);
        assertEquals(10f, size.x, EPS);
        assertEquals(4f, size.y, EPS);
        assertEquals(0f, size.z, EPS);
    }

    @Test
    public void mirroredProfileRunsBackwardsOnTheOtherSide() {
        InnerArray mirrored = PointCloud.mirrorPoints(profile().boundaryPoints, MirrorMode.MIRROR_MODE_X);
        // Mirroring about X negates y and reverses the order, keeping the outline's winding.
        Vector32 first = (Vector32) mirrored.get(0);
        assertEquals(5f, first.x, EPS);
        assertEquals(-2f, first.y, EPS);
        Vector32 last = (Vector32) mirrored.get(2);
        assertEquals(-5f, last.x, EPS);
        assertEquals(2f, last.y, EPS);

        InnerArray moved = PointCloud.translatePoints(mirrored, new Vector32(100f, 0f, -3f));
        assertEquals(105f, ((Vector32) moved.get(0)).x, EPS);
        assertEquals(-3f, ((Vector32) moved.get(0)).z, EPS);
        // The source points are not moved.
        assertEquals(5f, ((Vector32) mirrored.get(0)).x, EPS);
    }
}
