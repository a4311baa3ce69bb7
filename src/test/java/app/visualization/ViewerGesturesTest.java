package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;

import app.ar.scene.ArSceneController;
import app.catalog.SampleCatalog;
import app.command.ToggleCommand;
import app.configurator3.ControlsScreen;
import app.catalog.Screen;
import app.configurator.CatalogViewMode;
import app.datalayer.factory.DataLayer;
import app.geometry.Vector32;
import app.placement.PlacedObjectSet;
import app.render.CameraWrapper;
import app.scene3.CompositeObj;
import app.selection.SelectionManager;
import app.ui2.HomePresenter;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraAnimator;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;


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
        Path data = SampleCatalog.copy().toPath();
        Path version = data.resolve("version.json");
        Files.writeString(version, Files.readString(version).replace("\"version\": 6,", "\"version\": 6, \"multimeuble\": true,"));
        serve(data.toFile());
    }

    /**
     * Through the 3D view's touches: a tap on Oslo selects it (the tap's SelectionFilter calls
     * selectObject), two fingers turning rotate it, one finger dragging moves it under the finger,
     * and a tap on empty space unselects it; with the version's feature turned off, the viewer lets
     * nothing be selected. The camera stays on Oslo (it diverged while the trackball kept an
     * unnormalised direction and took the collision push for the position), which shows at its size
     * (the sample's models are in millimetres, as the camera's distances are).
     */
    @Override
    @Test
    public void start() throws Exception {
        openOnFurniture(100L);
        SelectionManager selection = (SelectionManager) scene().poiSet.findByClass(SelectionManager.class);
        CompositeObj oslo = ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).getSingleItem();
        // The viewer's camera stays on the furniture, 2.2 m wide: it spans more than half the view.
        Camera camera = ((CameraWrapper) scene().cameraManipulator.getCamera()).camera;
        Vector3 onScreen = onScreen(camera, oslo);
        assertTrue("camera at " + camera.position, camera.position.len() < 10000f);
        assertEquals(540f, onScreen.x, 1f);
        assertTrue("Oslo's width on the screen: " + widthOnScreen(camera, oslo), widthOnScreen(camera, oslo) > 540f);

        // A tap where Oslo shows selects it: the pick meets its mesh, which the model's node centres.
        int x = Math.round(onScreen.x), y = Math.round(1920 - onScreen.y);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
        assertTrue(selection.active);
        assertTrue(selection.selection.items.contains(oslo));

        // Two fingers turned about their middle.
        turnWithTwoFingers();
        assertTrue("turned: " + oslo.getRotation(), Math.abs(oslo.getRotation().getAngle(Vector32.UNIT_Y)) > 1f);
        assertEquals(0f, oslo.getPosition().y, 0.001f);

        // One finger dragged 200 px to the right moves it on the floor: it shows where the finger lifts.
        dragRight(x, y);
        assertEquals(x + 200, onScreen(camera, oslo).x, 40f);
        assertEquals(0f, oslo.getPosition().y, 0.001f);

        // A tap on empty space (the top corner, above the room) unselects it.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        frames(1);
        assertTrue(selection.selection.items.isEmpty());

        ToggleCommand off = new ToggleCommand(7);
        off.enabled = false;
        off.enqueue();
        frames(3);
        assertTrue(selection.suspended);
        assertFalse(selection.selectObject(oslo));
    }

    /**
     * From the start: the configurator opened on Oslo, left with back and opened again from the home
     * page, still takes touches (the view closed disposes the scene's engines, and the next one makes
     * them anew): a tap on Oslo selects it.
     */
    @Test
    public void reopened() throws Exception {
        openOnFurniture(100L);
        leave();
        ((HomePresenter) home.getController(CatalogViewMode.HOME)).onShortcutSelected(shortcut(HomePageShortcut.ShortcutType.FURNITURE, 100L));
        idle();
        openConfigurator();
        SelectionManager selection = (SelectionManager) scene().poiSet.findByClass(SelectionManager.class);
        CompositeObj oslo = ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).getSingleItem();
        Vector3 at = onScreen(((CameraWrapper) scene().cameraManipulator.getCamera()).camera, oslo);
        touch(MotionEvent.ACTION_DOWN, Math.round(at.x), Math.round(1920 - at.y));
        touch(MotionEvent.ACTION_UP, Math.round(at.x), Math.round(1920 - at.y));
        frames(1);
        assertTrue(selection.selection.items.contains(oslo));
    }

    /**
     * Of two furniture (Oslo and its duplicate), the one deleted goes and the other stays where it
     * stands, the camera too: a removal keeps the transformations, so its load neither recentres the
     * furniture nor restarts the camera's start animation (ConfigurationSelection.getResetCamera). A
     * finger dragged on empty space then turns the camera about the scene at its height (the
     * trackball took the drag's velocity for the point before it, which threw the camera over the scene).
     */
    @Test
    public void theFurnitureLeftAfterADeleteStaysWhereItIs() throws Exception {
        openOnFurniture(100L);
        PlacedObjectSet placed = selectShown();
        Camera camera = ((CameraWrapper) scene().cameraManipulator.getCamera()).camera;
        press(ControlsScreen.DUPLICATE);
        framesUntil(() -> placed.components.size == 2);
        frames(5);
        // Unselected (a tap on empty space), the camera runs its start animation on the two.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        CameraAnimator animator = ArSceneController.sceneController.manipulator.getTrackballManipulator().getCameraAnimator();
        frames(2);
        framesUntil(() -> !animator.isRunnning());
        List<CompositeObj> two = new ArrayList<>();
        placed.forEach(two::add);
        Vector32 kept = two.get(0).getPosition().copy();
        Vector3 cameraAt = camera.position.cpy();

        select(two.get(1));
        press(ControlsScreen.PROJECT_ITEM_DELETE);
        framesUntil(() -> placed.components.size == 1);
        frames(5);
        assertSame(two.get(0), placed.getSingleItem());
        assertTrue("left at " + two.get(0).getPosition(), kept.epsilonEquals(two.get(0).getPosition(), 0.01f));
        assertTrue("camera at " + camera.position, cameraAt.epsilonEquals(camera.position, 0.01f));

        touch(MotionEvent.ACTION_DOWN, 540, 1700);
        for (int step = 1; step <= 4; step++) {
            touch(MotionEvent.ACTION_MOVE, 540 + 50 * step, 1700);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, 740, 1700);
        frames(2);
        assertEquals(cameraAt.y, camera.position.y, 1f);
        assertTrue("camera at " + camera.position, cameraAt.dst(camera.position) > 100f);
        assertTrue("left at " + two.get(0).getPosition(), kept.epsilonEquals(two.get(0).getPosition(), 0.01f));
    }

    /**
     * Oslo and Bergen (ADD FURNITURE), one dragged aside by a finger, saved by the general menu's
     * PROJECT CREATE CAPTURE under a name and reopened from the projects list, stand as they stood
     * (the viewer then moves the group to the origin): a load that keeps the transformations puts each
     * furniture at its stored pose. Reopened, one dragged again and saved through the same dialog
     * under a new name, the project is stored as PROJECT SAVE stores it, its name with it: reopened
     * again, it stands as saved, under its new name alone in the list.
     */
    @Test
    public void aSavedProjectReopensWithItsFurnitureWhereTheyStood() throws Exception {
        openOnFurniture(100L);
        addBergen((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId));
        for (String name : new String[] {"Salon Martin", "Salon Durand"}) {
            PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
            framesUntil(() -> placed.components.size == 2);
            List<CompositeObj> two = new ArrayList<>();
            placed.forEach(two::add);
            two.sort(Comparator.comparing(furniture -> furniture.getPosition().x));
            select(two.get(1));
            Vector3 at = onScreen(((CameraWrapper) scene().cameraManipulator.getCamera()).camera, two.get(1));
            dragRight(Math.round(at.x), Math.round(1920 - at.y));
            two.sort(Comparator.comparing(furniture -> furniture.getPosition().x));
            Vector32 apart = two.get(1).getPosition().copy().sub(two.get(0).getPosition());
            press(ControlsScreen.MENU_GENERAL);
            press(ControlsScreen.PROJECT_CREATE_CAPTURE);
            Dialog shown = ConfiguratorProjectTest.dialog(screen.get(), "VisualizationProjectCreation").getDialog();
            ConfiguratorProjectTest.field(shown.findViewById(R.id.project_creation_dialog_container)).setText(name);
            shown.findViewById(R.id.project_creation_dialog_validate).performClick();
            // Stored off the main thread, 30 s at the most.
            Screen.settleUntil(() -> DataLayer.getProjectData().searchProjects(null, true, null).stream().anyMatch(stored -> name.equals(stored.name())));
            idle();
            leave();
            openProjects();
            assertEquals(List.of(name), listed());

            openProject(name);
            PlacedObjectSet reopened = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
            framesUntil(() -> reopened.components.size == 2);
            List<CompositeObj> back = new ArrayList<>();
            reopened.forEach(back::add);
            back.sort(Comparator.comparing(furniture -> furniture.getPosition().x));
            Vector32 backApart = back.get(1).getPosition().copy().sub(back.get(0).getPosition());
            assertTrue(apart + " shown " + backApart, apart.epsilonEquals(backApart, 1f));
        }
    }

    /** How wide the furniture's box shows on the screen, in pixels. */
    private static float widthOnScreen(Camera camera, CompositeObj furniture) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Vector32 corner : furniture.getWorldBoundingBox().getCorners()) {
            float x = camera.project(new Vector3(corner.x, corner.y, corner.z)).x;
            min = Math.min(min, x);
            max = Math.max(max, x);
        }
        return max - min;
    }

    private static Vector3 onScreen(Camera camera, CompositeObj furniture) {
        Vector32 center = furniture.getWorldBoundingBox().getCenter();
        return camera.project(new Vector3(center.x, center.y, center.z));
    }
}
