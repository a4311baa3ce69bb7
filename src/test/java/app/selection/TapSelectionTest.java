/*
 * Opens a PlacementScene to get its selection manager, selects a chair by calling the manager
 * directly, then taps the screen through the touch event dispatchers and expects the selection and
 * its highlight to be cleared. The scene is closed after each test.
 */
package app.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.scene3.CompositeObj;
import app.visualization.ShadowGlesCheck;
import app.visualization.placement.PlacementScene;
import input.Pointer;
import input.TouchEvent;
import input.TouchEvents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Selection in the 3D view: a placed furniture is selected, a tap on empty space clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class TapSelectionTest {
    private final PlacementScene scene = new PlacementScene();

    @After
    public void closeTheView() {
        scene.close();
    }

    /**
     * A tap is a left-button down followed by an up at the same point with no movement in between.
     */
    private static void tap(int x, int y) {
        TouchEvents.touchDown.dispatch(new TouchEvent(x, y, 0, Pointer.LEFT_MOUSE_BUTTON));
        TouchEvents.touchUp.dispatch(new TouchEvent(x, y, 0, Pointer.LEFT_MOUSE_BUTTON));
    }

    @Test
    public void aPlacedFurnitureIsSelectedAndATapOnEmptySpaceClearsIt() throws Exception {
        SelectionManager selection = scene.open();
        assertNotNull(selection);
        CompositeObj chair = PlacementScene.furniture("CHAIR");

        // Selecting returns true and puts the chair first among the items; id 7 and the enabled
        // highlighter are what the test expects selection to set for this chair.
        assertTrue(selection.selectObject(chair));
        assertSame(chair, selection.selection.items.get(0));
        assertTrue(selection.selection.ids.contains(7L));
        assertTrue(selection.highlighter.enabled);

        // The point (540, 100) is one where the test expects no furniture, so the tap falls on
        // empty space and clears the selection.
        tap(540, 100);
        assertTrue(selection.selection.items.isEmpty());
        assertFalse(selection.highlighter.enabled);
    }
}
