/*
 * Tests gesture recognizers by feeding synthetic touches into the static TouchEvents channels and
 * recording what each gesture's static dispatcher emits. Setup swaps Gdx.graphics for a fixed
 * 1080x1920 mock screen and resets the device's density bucket, so distances that depend on
 * density are recomputed for this screen. Teardown puts both back. The channels and dispatchers
 * are static, so they are cleared before and after each test. Otherwise recognizers and
 * subscribers from another test would react to these events.
 */
package app.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.events.EventDispatcher;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import input.Pointer;
import input.TouchEvent;
import input.TouchEvents;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Gesture recognition from the shared touch channels, as the 3D view feeds it. */
public class GesturesTest {
    /**
     * Strings the subscribers append, in dispatch order; the assertions compare whole sequences.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Kept so restoreScreen can reinstate whatever screen was set before this test.
     */
    private com.badlogic.gdx.Graphics previousGraphics;

    @Before
    public void screen() {
        previousGraphics = Gdx.graphics;
        // A 1080x1920 screen of density 1: clicPrecision is 10 pixels.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 1080;
            }

            @Override
            public int getHeight() {
                return 1920;
            }

            @Override
            public float getDensity() {
                return 1f;
            }
        };
        // The density bucket is read once per device; this screen's is density 1.
        app.support.AppHelpers.currentDevice().densityBucket = null;
        // Clearing on entry drops any listeners left by tests that ran earlier.
        clearChannels();
    }

    @After
    public void restoreScreen() {
        clearChannels();
        Gdx.graphics = previousGraphics;
        app.support.AppHelpers.currentDevice().densityBucket = null;
    }

    private void clearChannels() {
        TouchEvents.touchDown.clear();
        TouchEvents.touchDragged.clear();
        TouchEvents.touchUp.clear();
        ClickGesture.dispatcher.clear();
        PanGesture.dispatcher.clear();
        ScaleGesture.dispatcher.clear();
        RotateGesture.dispatcher.clear();
    }

    /**
     * The finger number is the pointer index, so calls with different numbers act as separate
     * fingers. Every event uses the left button.
     */
    private static void down(int x, int y, int finger) {
        TouchEvents.touchDown.dispatch(new TouchEvent(x, y, finger, Pointer.LEFT_MOUSE_BUTTON));
    }

    private static void drag(int x, int y, int finger) {
        TouchEvents.touchDragged.dispatch(new TouchEvent(x, y, finger, Pointer.LEFT_MOUSE_BUTTON));
    }

    private static void up(int x, int y, int finger) {
        TouchEvents.touchUp.dispatch(new TouchEvent(x, y, finger, Pointer.LEFT_MOUSE_BUTTON));
    }

    /** Records the state of each update the gesture's dispatcher sends. */
    private void recordStates(EventDispatcher dispatcher) {
        // String.valueOf records a null state as "null" instead of failing.
        dispatcher.<TouchGesture>subscribe(gesture -> seen.add(String.valueOf(gesture.state)));
    }

    @Test
    public void aTapSelectsAtItsPointAndMovingAwayCancelsIt() {
        // The instance is not kept; the dispatcher still reports clicks, since constructing the
        // recognizer is all this test does to connect it.
        new ClickGesture();
        // Records the click point, plus " long" when the click is flagged active.
        ClickGesture.dispatcher.<ClickHolder>subscribe(click -> seen.add(click.point.x + "," + click.point.y + (click.active ? " long" : "")));

        down(100, 200, 0);
        drag(105, 200, 0);
        // The 5-pixel drag stays within the 10-pixel precision. The click is reported at the press
        // point (100,200), not at the release point.
        up(105, 200, 0);
        assertEquals(List.of("100.0,200.0"), seen);

        // Farther than the click precision from the press: no click.
        down(300, 300, 0);
        // 40 pixels exceeds the 10-pixel precision, so nothing new is recorded.
        drag(340, 300, 0);
        up(340, 300, 0);
        assertEquals(1, seen.size());
    }

    @Test
    public void aDragPansByTheCentroidVelocityBetweenBeginAndEnd() {
        PanGesture pan = new PanGesture();
        // Only MOVEMENT updates also record the velocity.
        PanGesture.dispatcher.<PanGesture>subscribe(gesture -> seen.add(gesture.state + (gesture.state == GesturePhase.MOVEMENT ? " " + gesture.velocity : "")));

        down(100, 100, 0);
        drag(130, 100, 0);
        up(130, 100, 0);

        // The press emits END, the drag emits BEGIN and one MOVEMENT whose velocity equals the
        // 30-pixel centroid shift (130 - 100), and the release emits END.
        assertEquals(List.of("END", "BEGIN", "MOVEMENT [30.0, 0.0]", "END"), seen);
        assertEquals(0, pan.pointerCount());
    }

    @Test
    public void withTwoFingersThePanWaitsForBothAndPositionsStayOnScreen() {
        PanGesture pan = new PanGesture();
        recordStates(PanGesture.dispatcher);
        down(100, 100, 0);
        down(300, 100, 1);
        // Clearing discards the updates from the two presses, so only the drags are judged.
        seen.clear();

        drag(140, 100, 0);
        assertTrue("one finger alone does not move a two-finger pan", seen.isEmpty());
        // 2000 is past the 1080-pixel width.
        drag(2000, 100, 1);
        assertEquals(List.of("BEGIN", "MOVEMENT"), seen);
        // The second finger is clamped to the screen width: centroid x = (140 + 1080) / 2.
        assertEquals(610f, pan.origin.position.x, 0.001f);
    }

    @Test
    public void pinchingScalesWhenTheSpanChangesAroundAStillCentre() {
        ScaleGesture scale = new ScaleGesture();
        recordStates(ScaleGesture.dispatcher);
        down(400, 500, 0);
        down(600, 500, 1);
        // The fingers start 200 pixels apart and end 300 apart, while their midpoint stays at
        // (500,500).
        drag(350, 500, 0);
        drag(650, 500, 1);
        assertEquals(List.of("BEGIN", "MOVEMENT"), seen);
        assertTrue(scale.scaling);

        // Lifting either finger stops the scale.
        up(650, 500, 1);
        assertFalse(scale.scaling);
        assertEquals("END", seen.get(seen.size() - 1));
    }

    @Test
    public void twoFingersTurningAroundTheirCentreRotateByTheirAngle() {
        RotateGesture rotate = new RotateGesture();
        recordStates(RotateGesture.dispatcher);
        down(400, 500, 0);
        down(600, 500, 1);
        // The finger-to-finger vector turns from (200,0) to (174,-100). Its length stays about
        // 200.7, so the span barely changes. The midpoint stays at (500,500) and the angle is
        // atan2(100,174), about 0.52 radians.
        drag(413, 550, 0);
        drag(587, 450, 1);

        assertEquals(List.of("BEGIN", "MOVEMENT"), seen);
        // Counter-clockwise on screen (y grows downward) is positive.
        assertEquals((float) Math.atan2(100, 174), rotate.angle, 0.0001f);

        // Both fingers sliding the same way is a pan, not a rotation: the rotation ends.
        drag(513, 550, 0);
        // Both fingers have moved 100 pixels in x, so the vector between them is unchanged and
        // only the midpoint moves, to (600,500).
        drag(687, 450, 1);
        assertEquals("END", seen.get(seen.size() - 1));
        assertFalse(rotate.rotating);
    }
}
