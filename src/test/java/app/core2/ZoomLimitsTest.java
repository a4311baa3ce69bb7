/*
 * Drives the trackball zoom past both ends inside the headless viewer. It checks that the camera
 * ends at the scene scale's maximum distance from the orbit centre, then at its minimum. The scale
 * handler is read from the trackball's private field, and the results are collected in arrays
 * during the render-thread body.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.ar.scene.ArSceneController;
import app.geometry.Vector32;
import app.render.CameraWrapper;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.SceneScaleHandler;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A zoom stops at the scene's farthest and nearest camera distances from the orbit centre. */
@RunWith(RobolectricTestRunner.class)
public class ZoomLimitsTest {
    @Test
    public void zoomStopsAtTheFarthestAndNearestDistance() throws Exception {
        float[] distances = new float[4];
        boolean[] collisions = new boolean[1];
        PickingTest.runViewer(new GameApp(), () -> {
            TrackballManipulator trackball = ArSceneController.sceneController.manipulator.getTrackballManipulator();
            SceneScaleHandler scale = scaleOf(trackball);
            CameraWrapper camera = (CameraWrapper) ArSceneController.sceneController.cameraHolder;
            // Recorded so that the test also checks camera collision is off in this scene.
            collisions[0] = scale.getCameraCollisionEnabled();
            // A zoom step ten times the largest distance overshoots it, so the single update has
            // to clamp at the maximum. The negative step below does the same toward the minimum.
            trackball.setZoomSpeed(scale.getCenterDistanceMax() * 10);
            trackball.update();
            distances[0] = distance(camera.getPosition(), trackball.getCenter());
            distances[1] = scale.getCenterDistanceMax();
            trackball.setZoomSpeed(-scale.getCenterDistanceMax() * 10);
            trackball.update();
            distances[2] = distance(camera.getPosition(), trackball.getCenter());
            distances[3] = scale.getCenterDistanceMin();
        });
        assertFalse(collisions[0]);
        // The allowed error is 0.1 % of the expected distance.
        assertEquals(distances[1], distances[0], distances[1] * 0.001f);
        assertEquals(distances[3], distances[2], distances[3] * 0.001f);
    }

    /** The scene scale the trackball keeps its distances in (the tracking controller's). */
    private static SceneScaleHandler scaleOf(TrackballManipulator trackball) {
        try {
            // The name has to match the private field in TrackballManipulator; if it does not, the
            // test fails with an AssertionError.
            java.lang.reflect.Field field = TrackballManipulator.class.getDeclaredField("sceneScaleHandler");
            field.setAccessible(true);
            return (SceneScaleHandler) field.get(trackball);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static float distance(Vector32 a, Vector32 b) {
        float x = a.x - b.x, y = a.y - b.y, z = a.z - b.z;
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}
