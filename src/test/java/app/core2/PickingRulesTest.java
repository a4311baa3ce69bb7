/*
 * Checks which of two panels lying along the camera's axis a pick returns, running inside the
 * headless viewer through PickingTest.runViewer. The body places both panels and aims the camera
 * down the negative z axis at them. It projects a point on that axis to the screen and calls
 * Referencer.pickObj three times: once before and twice after the near panel is made
 * non-selectable. The results go into an array that is checked only after runViewer returns.
 */
package app.core2;

import static org.junit.Assert.assertSame;

import app.ar.scene.ArSceneController;
import app.geometry.Vec2;
import app.render.CameraWrapper;
import app.scene3.PanelObj;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector3;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What a tap picks when several objects lie under the point: the nearest, unless it is not
 * selectable (a room's wall or floor), which a tap looks through; the long-press search keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickingRulesTest {
    @Test
    public void theNearestSelectableObjectUnderTheTapIsPicked() throws Exception {
        Object[] results = new Object[5];
        GameApp game = new GameApp();
        PickingTest.runViewer(game, () -> {
            Gdx.graphics = new MockGraphics() {
                @Override public int getWidth() { return 800; }
                @Override public int getHeight() { return 600; }
            };
            game.resize(800, 600);
            // Two boxes of 1000 mm, one behind the other on the camera's axis.
            PanelObj far = new PanelObj(null, 1000f, 1000f, 1000f, "Material__far");
            PanelObj near = new PanelObj(null, 1000f, 1000f, 1000f, "Material__near");
            // Only the near panel moves. At z = 2000 it is 2000 mm closer to the camera at z =
            // 8000 than the far panel, which stays at the origin.
            near.setPosition(0, 0, 2000, true);
            CameraWrapper camera = (CameraWrapper) ArSceneController.sceneController.cameraHolder;
            camera.camera.position.set(0, 0, 8000);
            camera.camera.direction.set(0, 0, -1);
            camera.camera.up.set(0, 1, 0);
            camera.camera.update();
            Vector3 centre = camera.camera.project(new Vector3(0, 0, 2500));
            // Camera.project counts y from the bottom of the screen, so y is flipped against the
            // 600 px height before the pick.
            Vec2 tap = new Vec2(centre.x, Gdx.graphics.getHeight() - centre.y);
            results[0] = near;
            results[1] = far;
            results[2] = Referencer.getInstance().pickObj(tap, true, false).object().getIntersectedObj();
            near.setSelectable(false);
            results[3] = Referencer.getInstance().pickObj(tap, true, false).object().getIntersectedObj();
            results[4] = Referencer.getInstance().pickObj(tap, false, false).object().getIntersectedObj();
        });
        assertSame(results[0], results[2]);
        assertSame(results[1], results[3]);
        assertSame(results[0], results[4]);
    }
}
