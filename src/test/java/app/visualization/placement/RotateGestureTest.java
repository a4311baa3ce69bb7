/*
 * Checks that a two-finger twist on the frozen-photo view turns the selected chair about the
 * vertical axis while its height stays 0. The test places the chair at the origin, selects it and
 * confirms that its Y angle starts at zero. It then replays the gesture through
 * turnWithTwoFingers, a public static helper usable without an instance.
 */
package app.visualization.placement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geometry.Vector32;
import app.scene3.CompositeObj;
import app.selection.SelectionManager;
import app.visualization.ShadowGlesCheck;
import input.Pointer;
import input.TouchEvent;
import input.TouchEvents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Placement on the frozen room photo: two fingers turning rotate the selected furniture around the vertical. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class RotateGestureTest {
    private final PlacementScene scene = new PlacementScene();

    @After
    public void closeTheView() {
        scene.close();
    }

    @Test
    public void twoFingersTurningRotateTheSelectedFurniture() throws Exception {
        SelectionManager selection = scene.open();
        CompositeObj chair = PlacementScene.furniture("CHAIR");
        chair.setPosition(0f, 0f, 0f, false);
        assertTrue(selection.selectObject(chair));
        // This baseline makes any later angle the gesture's doing.
        assertEquals(0f, chair.getRotation().getAngle(Vector32.UNIT_Y), 0.001f);

        turnWithTwoFingers();

        // Only the angle's size is compared, so either turning direction passes.
        assertTrue("turned: " + chair.getRotation(), Math.abs(chair.getRotation().getAngle(Vector32.UNIT_Y)) > 1f);
        assertEquals(0f, chair.getPosition().y, 0.001f);
    }

    /** Two fingers turned about their middle, as a user turns the selection. */
    public static void turnWithTwoFingers() {
        // Pointers 0 and 1 go down 200 px apart on one row, with their middle at (500, 1000).
        TouchEvents.touchDown.dispatch(new TouchEvent(400, 1000, 0, Pointer.LEFT_MOUSE_BUTTON));
        TouchEvents.touchDown.dispatch(new TouchEvent(600, 1000, 1, Pointer.LEFT_MOUSE_BUTTON));
        // The fingers move by mirrored amounts, (+13, +50) and (-13, -50), so the middle stays at
        // (500, 1000). Their spacing becomes sqrt(174² + 100²) ≈ 200.7 px, almost unchanged, and
        // the line between them tilts by atan(100/174) ≈ 30°. The result is a turn rather than a
        // pinch or a slide.
        TouchEvents.touchDragged.dispatch(new TouchEvent(413, 1050, 0, Pointer.LEFT_MOUSE_BUTTON));
        TouchEvents.touchDragged.dispatch(new TouchEvent(587, 950, 1, Pointer.LEFT_MOUSE_BUTTON));
        // Both fingers lift where they last moved, which ends the gesture.
        TouchEvents.touchUp.dispatch(new TouchEvent(413, 1050, 0, Pointer.LEFT_MOUSE_BUTTON));
        TouchEvents.touchUp.dispatch(new TouchEvent(587, 950, 1, Pointer.LEFT_MOUSE_BUTTON));
    }
}
