/*
 * Checks that a chair moved against a room whose physics mode uses module boxes ends its move
 * after one call for colliders and takes the whole requested offset. The lambda counts how often
 * translateBodyPosition asks for colliders, and the finally block releases both bodies whatever
 * the outcome.
 */
package app.visualization.placement;

import static org.junit.Assert.assertEquals;

import app.display.PhysicsMode;
import app.geometry.Vector32;
import app.scene3.CompositeObj;
import app.visualization.ShadowGlesCheck;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.PhysicBody;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Moving furniture with a room whose physic form is its module boxes (none loaded here): the room's sweep pushes nothing, so one pass ends the move. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class RoomSweepTest {
    private final PlacementScene scene = new PlacementScene();

    @After
    public void closeTheView() {
        scene.close();
    }

    @Test
    public void aMoveTheRoomDoesNotPushIsWalkedInOnePass() throws Exception {
        // The view is opened even though its selection is not used here.
        scene.open();
        CompositeObj room = PlacementScene.furniture("ROOM");
        room.setAsRoom(true);
        room.setPhysicMode(PhysicsMode.MODULE_BOX_COLLISION);
        CompositeObj chair = PlacementScene.furniture("CHAIR");
        chair.setPhysicMode(PhysicsMode.BOX_COLLISION);
        // A one-element array, because the lambda can only capture effectively final locals but
        // still needs to increment the count.
        int[] passes = {0};
        try {
            chair.translateBodyPosition(new Vector32(10f, 0f, 0f), () -> {
                passes[0]++;
                // Each call hands back the room alone as the body to test against.
                return Collections.<PhysicBody>singletonList(room).iterator();
            });
        } finally {
            // Releasing in finally drops both references even when the move throws.
            room.unRefBody();
            chair.unRefBody();
        }
        // Exactly one call; a second would mean another pass was needed.
        assertEquals(1, passes[0]);
        // The full 10-unit x offset reaches the chair.
        assertEquals(10f, chair.getPosition().x, 0.001f);
    }
}
