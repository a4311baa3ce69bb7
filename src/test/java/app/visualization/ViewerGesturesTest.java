package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.command.ToggleCommand;
import app.geometry.Vector32;
import app.placement.PlacedObjectSet;
import app.render.CameraWrapper;
import app.scene3.CompositeObj;
import app.selection.SelectionManager;
import app.visualization.placement.RotateGestureTest;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import input.Pointer;
import input.TouchEvent;
import input.TouchEvents;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import standin.server.CatalogServer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 3D viewer of the opened configurator when the catalog's version allows several furniture
 * (its "multimeuble" feature, which the configurator hands to the scene as CmdMultiFurniture): the
 * placed furniture is selected and handled by gestures.
 */
public class ViewerGesturesTest extends ConfiguratorScreen {
    /** The sample catalog, its version allowing several furniture in the 3D view. */
    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("catalog-multimeuble");
        Path sample = new File("stubs/standin/server/data").toPath();
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    Path copy = data.resolve(sample.relativize(file));
                    Files.createDirectories(copy.getParent());
                    Files.copy(file, copy);
                }
            }
        }
        Path version = data.resolve("version.json");
        Files.writeString(version, Files.readString(version).replace("\"version\": 6,", "\"version\": 6, \"multimeuble\": true,"));
        server = CatalogServer.withDefaultLogin(data.toFile(), new File("src/main/res/values"));
        server.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    /**
     * A tap on Oslo selects it (the tap's SelectionFilter calls selectObject), two fingers turning
     * rotate it and one finger dragging moves it (the grid's panel follows it); with the version's
     * feature turned off, the viewer lets nothing be selected. The camera stays on Oslo (it
     * diverged while the trackball kept an unnormalised direction and took the collision push for
     * the position). The scene's gestures listen on static channels, so the view is opened once.
     */
    @Override
    @Test
    public void start() throws Exception {
        openOnFurniture(100L);
        SelectionManager selection = (SelectionManager) scene().poiSet.findByClass(SelectionManager.class);
        CompositeObj oslo = ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).getSingleItem();
        // The viewer's camera stays on the furniture.
        Vector32 center = oslo.getWorldBoundingBox().getCenter();
        Camera camera = ((CameraWrapper) scene().cameraManipulator.getCamera()).camera;
        Vector3 onScreen = camera.project(new Vector3(center.x, center.y, center.z));
        assertTrue("camera at " + camera.position, camera.position.len() < 1000f);
        assertEquals(540f, onScreen.x, 1f);

        // A tap where Oslo shows selects it: the pick meets its mesh, which the model's node centres.
        int x = Math.round(onScreen.x), y = Math.round(1920 - onScreen.y);
        TouchEvents.touchDown.dispatch(new TouchEvent(x, y, 0, Pointer.LEFT_MOUSE_BUTTON));
        TouchEvents.touchUp.dispatch(new TouchEvent(x, y, 0, Pointer.LEFT_MOUSE_BUTTON));
        assertTrue(selection.active);
        assertTrue(selection.selection.items.contains(oslo));

        RotateGestureTest.turnWithTwoFingers();
        assertTrue("turned: " + oslo.getRotation(), Math.abs(oslo.getRotation().getAngle(Vector32.UNIT_Y)) > 1f);
        assertEquals(0f, oslo.getPosition().y, 0.001f);

        // One finger dragged to the right moves it on the floor, to the right of the camera.
        float before = oslo.getPosition().x;
        TouchEvents.touchDown.dispatch(new TouchEvent(x, y, 0, Pointer.LEFT_MOUSE_BUTTON));
        for (int step = 1; step <= 3; step++) {
            TouchEvents.touchDragged.dispatch(new TouchEvent(x + 50 * step, y, 0, Pointer.LEFT_MOUSE_BUTTON));
        }
        TouchEvents.touchUp.dispatch(new TouchEvent(x + 150, y, 0, Pointer.LEFT_MOUSE_BUTTON));
        frames(2);
        assertTrue("moved: " + oslo.getPosition(), oslo.getPosition().x > before + 1f);
        assertEquals(0f, oslo.getPosition().y, 0.001f);

        ToggleCommand off = new ToggleCommand(7);
        off.enabled = false;
        off.enqueue();
        frames(3);
        assertTrue(selection.suspended);
        assertFalse(selection.selectObject(oslo));
    }
}
