/*
 * Tests screen-point picking on a box loaded from an OBJ file, and holds runViewer, the harness
 * the other viewer tests use. runViewer builds the scene controller, starts the headless
 * application and waits a few frames. It then runs the test's body on the render thread and exits;
 * any error thrown there is kept and rethrown on the test thread. Test bodies write into arrays
 * captured by the lambda, and the test asserts on them once runViewer has returned.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.ar.scene.ArSceneController;
import app.decode.DecodeSource;
import app.descriptors.TypedDescriptor;
import app.geometry.Vec2;
import app.mesh.MeshSource;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import app.render.CameraWrapper;
import app.scene3.PanelObj;
import app.scene3.ViewFinderMode;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector3;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scene.ViewerScene;

/** A tap on the 3D view picks the placed object under the screen point, as PickListener asks the Referencer. */
@RunWith(RobolectricTestRunner.class)
public class PickingTest {
    /** A cube from (0, 0, 0) to (1000, 1000, 1000), in the scene's millimetres. */
    private static final String BOX_OBJ = "v 0 0 0\nv 1000 0 0\nv 1000 1000 0\nv 0 1000 0\n"
            + "v 0 0 1000\nv 1000 0 1000\nv 1000 1000 1000\nv 0 1000 1000\n"
            + "f 1 2 3 4\nf 5 8 7 6\nf 1 5 6 2\nf 2 6 7 3\nf 3 7 8 4\nf 5 1 4 8\n";

    @Test
    public void aScreenPointOnAPlacedBoxPicksItAndOneBesideItPicksNothing() throws Exception {
        // The box is read from a temporary file so that PanelObj loads it through a
        // TypedDescriptor with MeshSource.
        File file = File.createTempFile("box", ".obj");
        Files.write(file.toPath(), BOX_OBJ.getBytes(StandardCharsets.UTF_8));
        String model = file.getAbsolutePath();
        Object[] results = new Object[3];
        GameApp game = new GameApp();
        runViewer(game, () -> {
            Gdx.graphics = new MockGraphics() {
                @Override public int getWidth() { return 800; }
                @Override public int getHeight() { return 600; }
            };
            game.resize(800, 600);
            PanelObj box = new PanelObj(null, new TypedDescriptor(model, null, null, MeshSource.class, false));
            CameraWrapper camera = (CameraWrapper) ArSceneController.sceneController.cameraHolder;
            // BOX_OBJ spans 0 to 1000 on each axis, so a camera at x = y = 500 looking down
            // negative z sees the box's centre (500, 500, 500) in the middle of the screen.
            camera.camera.position.set(500, 500, 6000);
            camera.camera.direction.set(0, 0, -1);
            camera.camera.up.set(0, 1, 0);
            camera.camera.update();
            Vector3 centre = camera.camera.project(new Vector3(500, 500, 500));
            float height = Gdx.graphics.getHeight();
            results[0] = box;
            Referencer.Ticket on = Referencer.getInstance().pickObj(new Vec2(centre.x, height - centre.y), true, false);
            // A miss gives a null object, so it is checked before getIntersectedObj is called.
            results[1] = on.object() == null ? null : on.object().getIntersectedObj();
            // Pixel (1, 1) is in the top-left corner, away from the box's projection, so nothing
            // should be hit.
            Referencer.Ticket beside = Referencer.getInstance().pickObj(new Vec2(1, 1), true, false);
            results[2] = beside.object();
        });
        assertSame(results[0], results[1]);
        assertNull(results[2]);
    }

    /**
     * Opens the viewer scene the way the visualization fragment does (the GameApp, then its scene
     * controller) and runs it on the headless backend; after a few frames runs [onFrames] on the
     * render thread, then ends the application (pause, dispose).
     */
    public static void runViewer(GameApp game, Runnable onFrames) throws Exception {
        MockGL.install();
        app.support.AppHelpers.runningGameApp = game;
        // The controller is not kept here; the tests reach it through
        // ArSceneController.sceneController. It is built only after runningGameApp is set.
        new ArSceneController(ViewerScene.sceneId, 1, null, new DecodeSource(ViewFinderMode.VIEW_FINDER_CLOCK), false);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Errors thrown on the application thread would otherwise never reach the test. This
        // handler records them, and the finally block restores the previous one.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> failure.set(error));
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = 60;
        GameAppTest.Runner app = new GameAppTest.Runner(game, config);
        try {
            long deadline = System.currentTimeMillis() + 20000;
            // Polls every 10 ms until frame 3, a recorded error or the 20 s limit. Once the limit
            // passes, the body is still posted.
            while (failure.get() == null && Gdx.graphics.getFrameId() < 3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            app.postRunnable(() -> {
                try {
                    // Throwables are caught so that a failing assertion in the body reaches the
                    // test instead of ending the render thread.
                    onFrames.run();
                } catch (Throwable error) {
                    failure.set(error);
                }
            });
            // The exit is posted after the body, so it runs once the body has finished. join then
            // waits for the application thread to end.
            app.postRunnable(app::exit);
            app.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }
}
