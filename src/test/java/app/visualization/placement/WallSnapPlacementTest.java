/*
 * Checks that a chair starting 1 unit above the floor, dragged while the grid panel is shown and
 * its options are enabled, ends at height 0 and depth 0. The chair is selected first, and the
 * panel is shown and switched on afterwards. The private drag helper replays one pointer going
 * down, moving in 20 px steps and lifting, all on a single screen column.
 */
package app.visualization.placement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.selection.SelectionManager;
import app.scene3.CompositeObj;
import app.visualization.ShadowGlesCheck;
import input.Pointer;
import input.TouchEvent;
import input.TouchEvents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Placement on the frozen room photo: a selected furniture dragged with the snap switch on lands on the floor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class WallSnapPlacementTest {
    private final PlacementScene scene = new PlacementScene();

    @After
    public void closeTheView() {
        scene.close();
    }

    /**
     * The helper sends a down at fromY, a drag at every 20 px from fromY up to toY, and an up at
     * toY. From 900 to 1100 that gives 11 drag events, the first at the down point itself.
     */
    private static void drag(int x, int fromY, int toY) {
        TouchEvents.touchDown.dispatch(new TouchEvent(x, fromY, 0, Pointer.LEFT_MOUSE_BUTTON));
        for (int y = fromY; y <= toY; y += 20) {
            TouchEvents.touchDragged.dispatch(new TouchEvent(x, y, 0, Pointer.LEFT_MOUSE_BUTTON));
        }
        TouchEvents.touchUp.dispatch(new TouchEvent(x, toY, 0, Pointer.LEFT_MOUSE_BUTTON));
    }

    @Test
    public void aFurnitureNearTheFloorIsSnappedOntoItWhileTheSnapSwitchIsOn() throws Exception {
        SelectionManager selection = scene.open();
        CompositeObj chair = PlacementScene.furniture("CHAIR");
        // Just above the floor, within the snap distance.
        chair.setPosition(0f, 1f, 0f, false);
        assertTrue(selection.selectObject(chair));
        selection.highlighter.gridPanel.show();
        // Enabling the panel's options is what turns the snap switch on.
        selection.highlighter.gridPanel.options.enabled = true;

        // The drag runs straight down x = 540, the middle column of the 1080 px wide view.
        drag(540, 900, 1100);

        assertEquals(0f, chair.getPosition().y, 0.001f);
        // Depth stays 0 as well: the vertical screen drag does not carry the chair along z.
        assertEquals(0f, chair.getPosition().z, 0.001f);
    }
}
