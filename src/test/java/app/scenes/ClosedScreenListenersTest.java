/*
 * Opens a PlacementScene, builds a screen on its tracking controller and unregisters it at once,
 * then checks that the screen has left the shared dispatchers. For the grid screen, no
 * UpdateDispatcher on the static pan-gesture dispatcher may point at its grid, and the room
 * collector must not hold the grid. For the viewer, firing the static begin-animation event must
 * leave its trackball valid. The scene is closed after each test.
 */
package app.scenes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.gesture.PanGesture;
import app.placement.TrackingController;
import app.scene3.UpdateDispatcher;
import app.visualization.ShadowGlesCheck;
import app.visualization.placement.PlacementScene;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.animator.InnerAnimator;
import scene.ViewerScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A screen of the 3D view, once closed, leaves the scene's events and lists to the screens after it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class ClosedScreenListenersTest {
    /**
     * JUnit makes a new instance for each test method, so each test opens and closes its own
     * scene.
     */
    private final PlacementScene scene = new PlacementScene();

    @After
    public void closeTheView() {
        scene.close();
    }

    @Test
    public void aClosedGridScreenLeavesThePanGestureAndTheSceneStates() throws Exception {
        scene.open();
        TrackingController tracking = scene.tracking();
        GridScreen screen = new GridScreen(tracking);
        screen.unregister();
        // The listener list is static and may hold entries from other screens; only one whose moi
        // is this grid fails.
        for (Object listener : PanGesture.dispatcher.listeners) {
            assertFalse(listener instanceof UpdateDispatcher && ((UpdateDispatcher) listener).moi == screen.grid);
        }
        assertFalse(tracking.roomCollector.contains(screen.grid));
    }

    @Test
    public void theTrackballOfAClosedViewerNoLongerHearsTheAnimations() throws Exception {
        scene.open();
        TrackingController tracking = scene.tracking();
        ViewerScene viewer = new ViewerScene(tracking);
        TrackballManipulator trackball = tracking.cameraManipulator.getTrackballManipulator();
        viewer.unregister();
        // The event fires after unregister; the test expects the trackball's isValid to stay true.
        InnerAnimator.onBeginAnimation.fire();
        assertTrue(trackball.isValid);
    }
}
