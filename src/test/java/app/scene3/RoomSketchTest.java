/*
 * Inside the viewer, creates a room sketch on the scene controller's camera holder and moves its
 * support controller before and after show, addPoint and hide. It checks that the support ends at
 * the last position set and that a guide strip exists.
 */
package app.scene3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.ar.scene.ArSceneController;
import app.core2.GameApp;
import app.core2.PickingTest;
import app.geometry.Vector32;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A room sketch follows its support, which the camera's line of sight moves over the floor. */
@RunWith(RobolectricTestRunner.class)
public class RoomSketchTest {
    @Test
    public void theSupportMovesBeforeAnyGuideStripIsDrawn() throws Exception {
        RoomSketchObj[] sketch = new RoomSketchObj[1];
        PickingTest.runViewer(new GameApp(), () -> {
            sketch[0] = new RoomSketchObj(ArSceneController.sceneController.cameraHolder);
            // This move comes before show and before any point, when no guide strip has been drawn
            // yet.
            sketch[0].controller.setPosition(100f, 0f, 200f, false);
            sketch[0].show();
            sketch[0].addPoint(new Vector32(0f, 0f, 0f));
            sketch[0].controller.setPosition(300f, 0f, 200f, false);
            sketch[0].hide();
            // Moves made after hide still reach the support: x must end at 500, the last value
            // set.
            sketch[0].controller.setPosition(400f, 0f, 200f, false);
            sketch[0].controller.setPosition(500f, 0f, 200f, false);
        });
        assertEquals(500f, sketch[0].controller.getPosition().x, 1e-3f);
        assertNotNull(sketch[0].guideStrip);
    }
}
