package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Frustum;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import app.catalog.Screen;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.geometry.Vector32;
import app.placement.PlacedObjectSet;
import app.placement.TrackingController;
import app.render.CameraWrapper;
import app.scene3.CompositeObj;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The configurator in augmented reality, opened from the home page's [ar] shortcut on the ARCore
 * stand-in (a supported device whose still camera, 1.2 m above the floor, looks 45 degrees down), on
 * a tablet (whose side buttons hold the mode switches), the catalog's version allowing several
 * furniture (so the furniture placed is selected and moved).
 */
@Config(shadows = ShadowGlesCheck.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ArViewTest extends ConfiguratorScreen {
    @BeforeClass
    public static void startServer() throws Exception {
        ViewerGesturesTest.startServer();
    }

    /**
     * The floor found, ADD FURNITURE's Oslo is placed by a tap on the floor the camera looks at (the
     * help goes), one finger dragging moves it along the floor, and RESET AR puts it back at the
     * floor's centre. The help walked to its end closes.
     */
    @Override
    @Test
    public void start() throws Exception {
        openArOnTheFloor();
        CompositeObj oslo = placeOsloFrom(control(ControlsScreen.ADD_FURNITURE));
        assertTrue("the scene follows the camera", scene().stateMachine.isArFollowing());
        assertTrue(oslo.getVisibility());
        assertEquals(0f, oslo.getPosition().y, 0.001f);
        assertEquals(0f, oslo.getPosition().z, 1f);
        assertFalse(Screen.seenTexts(screen.get()).contains("Choose a product to place"));

        selectShown();
        dragRight(540, 960);
        assertTrue("moved: " + oslo.getPosition(), oslo.getPosition().x > 100f);
        assertEquals(0f, oslo.getPosition().y, 0.001f);

        press(ControlsScreen.RESET_AR);
        Vector32 centre = oslo.getWorldBoundingBox().getCenter();
        assertEquals(0f, centre.x, 1f);
        assertEquals(0f, centre.z, 1f);
        walkTheHelp();
    }

    /**
     * Once Oslo is placed, the view finder is gone and a tap no longer places: dragged aside, Oslo
     * stays there after a tap on empty space and after a tap that selects it again.
     */
    @Test
    public void aTapLeavesThePlacedFurnitureWhereItStands() throws Exception {
        openArOnTheFloor();
        CompositeObj oslo = placeOsloFrom(control(ControlsScreen.ADD_FURNITURE));
        selectShown();
        dragRight(540, 960);
        Vector32 dragged = oslo.getPosition().copy();
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_UP, 100, 300);
        frames(5);
        assertEquals(dragged.x, oslo.getPosition().x, 1f);
        select(oslo);
        assertEquals(dragged.x, oslo.getPosition().x, 1f);
        assertEquals(dragged.z, oslo.getPosition().z, 1f);
    }

    /**
     * SWITCH 360 leaves AR for the viewer, its session stopped; SWITCH AR (in the camera modes) comes
     * back: a new session finds the floor again, and a tap places the furniture again.
     */
    @Test
    public void theViewsSwitchAndArResumes() throws Exception {
        ConfiguratorPresenter presenter = openArOnTheFloor();
        placeOsloFrom(control(ControlsScreen.ADD_FURNITURE));
        TrackingController tracking = scene();

        press(ControlsScreen.SWITCH_360);
        framesUntil(() -> !view.isSessionRunning());
        assertEquals(Mode3d.VIEWER, presenter.projectStateStore.mode3d);
        assertFalse(view.isSessionRunning());

        press(ControlsScreen.CAMERA_MODES);
        press(ControlsScreen.SWITCH_AR);
        assertEquals(Mode3d.AR, presenter.projectStateStore.mode3d);
        assertTrue(view.isSessionRunning());
        assertTrue(Screen.seenTexts(screen.get()).contains("Tap the floor to place the furniture"));
        framesUntil(() -> !Screen.seenTexts(screen.get()).contains("Tap the floor to place the furniture"));
        assertTrue("the floor is found again", tracking.stateMachine.isTracking());
        touch(MotionEvent.ACTION_DOWN, 540, 960);
        touch(MotionEvent.ACTION_UP, 540, 960);
        frames(5);
        assertTrue("the scene follows the camera again", tracking.stateMachine.isArFollowing());
    }

    /**
     * RESET AR on the one furniture placed, turned by two fingers, stands it unturned on the floor's
     * centre, in view: an ARCore floor has no marker to align it to.
     */
    @Test
    public void resetArKeepsTheFurnitureOnTheFloor() throws Exception {
        openArOnTheFloor();
        CompositeObj oslo = placeOsloFrom(control(ControlsScreen.ADD_FURNITURE));
        selectShown();
        turnWithTwoFingers();
        assertTrue("turned", Math.abs(oslo.getRotation().getAngle(Vector32.UNIT_Y)) > 1f);

        press(ControlsScreen.RESET_AR);
        assertEquals(0f, oslo.getWorldBoundingBox().getMin().y, 1f);
        assertEquals(0f, oslo.getRotation().getAngle(Vector32.UNIT_Y), 0.1f);
        assertTrue(oslo.getVisibility());
        assertTrue("in view", inView(oslo, false));
    }

    /** Whether the furniture's box's centre (or, with anyPart, any part of its box) shows in the camera's view. */
    private boolean inView(CompositeObj furniture, boolean anyPart) throws Exception {
        Vector32 centre = furniture.getWorldBoundingBox().getCenter(), min = furniture.getWorldBoundingBox().getMin(), max = furniture.getWorldBoundingBox().getMax();
        Frustum view = ((CameraWrapper) scene().cameraManipulator.getCamera()).camera.frustum;
        return anyPart ? view.boundsInFrustum(new BoundingBox(new Vector3(min.x, min.y, min.z), new Vector3(max.x, max.y, max.z)))
                : view.pointInFrustum(centre.x, centre.y, centre.z);
    }

    /**
     * Oslo placed where the camera looks, ADD FURNITURE's Bergen stands on the floor at the free spot
     * nearest the floor's centre, whatever the camera looks at: the sample's Bergen lies mostly under
     * the camera, its near top edge in the bottom of the view.
     */
    @Test
    public void aSecondFurnitureIsPlacedInView() throws Exception {
        openArOnTheFloor();
        CompositeObj oslo = placeOsloFrom(control(ControlsScreen.ADD_FURNITURE));
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        // The catalog opens again on Canapés.
        press(ControlsScreen.ADD_FURNITURE);
        addShown("Bergen");
        framesUntil(() -> placed.components.size == 2);
        frames(5);
        for (CompositeObj furniture : placed) {
            if (furniture != oslo) {
                assertTrue(furniture.getPosition() + " in view", inView(furniture, true));
                assertEquals(0f, furniture.getWorldBoundingBox().getMin().y, 1f);
            }
        }
    }

    /**
     * A furniture added before the floor is found stands level where a tap places it once the floor
     * is: the tap hands it the view finder's pose, turned toward the camera about the vertical.
     */
    @Test
    public void aFurnitureAddedEarlyStandsLevel() throws Exception {
        home = (BaseActivity) run();
        Screen.tap(home, "Chez vous");
        idle();
        openConfigurator();
        press(ControlsScreen.ADD_FURNITURE);
        addSofa("Oslo");
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        framesUntil(() -> placed.components.size == 1);
        framesUntil(() -> !Screen.seenTexts(screen.get()).contains("Tap the floor to place the furniture"));
        touch(MotionEvent.ACTION_DOWN, 540, 960);
        touch(MotionEvent.ACTION_UP, 540, 960);
        frames(5);
        CompositeObj oslo = placed.getSingleItem();
        assertEquals(0f, oslo.getPosition().z, 1f);
        assertEquals(0f, oslo.getWorldBoundingBox().getMin().y, 1f);
        assertEquals(850f, oslo.getWorldBoundingBox().getMax().y, 1f);
    }
}
