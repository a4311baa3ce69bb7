package app.visualization.placement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Placement on the frozen room photo: with the grid panel hidden, a one-finger drag moves the selected furniture along the floor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class FloorMoveTest {
    private final PlacementScene scene = new PlacementScene();

    @After
    public void closeTheView() {
        scene.close();
    }

    @Test
    public void aOneFingerDragMovesTheSelectedFurnitureAlongTheFloor() throws Exception {
        SelectionManager selection = scene.open();
        CompositeObj chair = PlacementScene.furniture("CHAIR");
        chair.setPosition(0f, 0f, 0f, false);
        // Plain furniture allows every tool (its data's tool mask), so the move tool takes it.
        assertTrue(selection.selectObject(chair));
        // The grid panel hidden: the drag is the move tool's (OrientationAlignBehavior).
        selection.highlighter.gridPanel.hide();

        TouchEvents.touchDown.dispatch(new TouchEvent(540, 900, 0, Pointer.LEFT_MOUSE_BUTTON));
        for (int y = 920; y <= 1100; y += 20) {
            TouchEvents.touchDragged.dispatch(new TouchEvent(540, y, 0, Pointer.LEFT_MOUSE_BUTTON));
        }
        TouchEvents.touchUp.dispatch(new TouchEvent(540, 1100, 0, Pointer.LEFT_MOUSE_BUTTON));

        assertEquals(0f, chair.getPosition().y, 0.001f);
        assertTrue("moved: " + chair.getPosition(), Math.abs(chair.getPosition().x) + Math.abs(chair.getPosition().z) > 0.001f);
    }
}
