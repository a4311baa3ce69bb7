package app.geometry2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.geometry.Quaternion2;
import app.geometry.Vector32;
import collision.PickRay;
import frustum.BoundingBox2;
import org.junit.Test;

/** Poses of placed models: matrices built from a rotation and a position, their inverse and bounds. */
public class Matrix42Test {
    private static final float EPS = 1e-4f;

    private static void assertVector(float x, float y, float z, Vector32 v) {
        assertEquals(x, v.x, EPS);
        assertEquals(y, v.y, EPS);
        assertEquals(z, v.z, EPS);
    }

    @Test
    public void poseMovesAPointAndItsInverseBringsItBack() {
        Quaternion2 quarterTurnAboutY = new Quaternion2(Vector32.UP, 90f);
        Matrix42 pose = new Matrix42(quarterTurnAboutY, new Vector32(1f, 2f, 3f));

        Vector32 point = new Vector32(1f, 0f, 0f).mul(pose);
        assertVector(1f, 2f, 2f, point);
        // The matrix and the quaternion turn a vector the same way.
        assertVector(0f, 0f, -1f, new Vector32(1f, 0f, 0f).rotate(quarterTurnAboutY));

        Matrix42 inverse = pose.copy();
        inverse.invert();
        assertVector(1f, 0f, 0f, point.mul(inverse));

        Matrix42 product = pose.copy();
        product.multiply(inverse);
        assertEquals(1f, product.determinant(), EPS);
        assertVector(0f, 0f, 0f, product.getTranslation());
    }

    @Test
    public void rotationIsReadBackFromThePose() {
        Quaternion2 rotation = new Quaternion2(new Vector32(0f, 0f, 1f), 90f);
        Matrix42 pose = new Matrix42(rotation, new Vector32(5f, 0f, 0f), new Vector32(2f, 2f, 2f));

        Quaternion2 read = new Quaternion2();
        pose.toQuaternion(read, true);
        assertEquals(Math.abs(rotation.w), Math.abs(read.w), EPS);
        assertEquals(Math.abs(rotation.z), Math.abs(read.z), EPS);
        // Per-axis scale of a uniformly scaled pose.
        assertVector(2f, 2f, 2f, pose.createVector(new Vector32()));
        assertEquals(8f, pose.determinant3x3(), EPS);
    }

    @Test
    public void axisAngleTakesRadiansAsItsCallersPassThem() {
        // A wardrobe's rails are pitched by setAxisAngle(UNIT_X, toRadians(-90)): a quarter turn.
        Matrix42 pitch = new Matrix42();
        pitch.setAxisAngle(Vector32.UNIT_X.copy(), (float) Math.toRadians(-90.0));
        assertVector(0f, 0f, -1f, new Vector32(0f, 1f, 0f).mul(pitch));

        // rotate() turns further in the matrix's own axes: back by a quarter turn gives no turn.
        pitch.rotate(Vector32.UNIT_X, (float) (Math.PI / 2));
        assertVector(0f, 1f, 0f, new Vector32(0f, 1f, 0f).mul(pitch));
    }

    @Test
    public void singularMatrixIsRefused() {
        Matrix42 flat = new Matrix42();
        flat.scale(1f, 0f, 1f);
        try {
            flat.invert();
            throw new AssertionError("a flat matrix was inverted");
        } catch (RuntimeException expected) {
            assertEquals("non-invertible matrix", expected.getMessage());
        }
    }

    @Test
    public void boundsGrowWithPointsAndAreHitOnlyAhead() {
        BoundingBox2 box = new BoundingBox2();
        box.extend(new Vector32(0f, 0f, 0f));
        box.extend(new Vector32(2f, 4f, 6f));
        assertVector(1f, 2f, 3f, box.center);
        assertVector(2f, 4f, 6f, box.size);

        assertTrue(box.intersectsRay(new PickRay(1f, 2f, -10f, 0f, 0f, 1f)));
        // The same line pointing away from the box misses it.
        assertFalse(box.intersectsRay(new PickRay(1f, 2f, -10f, 0f, 0f, -1f)));
        assertFalse(box.intersectsRay(new PickRay(5f, 2f, -10f, 0f, 0f, 1f)));
    }
}
