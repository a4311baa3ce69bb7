package capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.io.File;
import java.util.List;

import app.catalog.SampleCatalog;
import app.catalog.Screen;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.placement.PlacedObjectSet;
import capture.control.CaptureState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/**
 * The room photo taken in augmented reality (the ARCore stand-in's still camera, 1.2 m above the
 * floor), the catalog's version allowing user captures: it becomes a new room-photo project, saved
 * with its capture, whose photo opens in the editors of its menu.
 */
public class FreezeCaptureTest extends RoomPhotoScreen {
    @BeforeClass
    public static void startServer() throws Exception {
        File data = SampleCatalog.edited("version.json", "\"version\": 6,", "\"version\": 6, \"allow_user_captures\": true,");
        serve(data);
    }

    /**
     * Before the floor is found, a finger on the general menu's PROJECT CREATE CAPTURE (disabled
     * while the camera does not track) takes no photo.
     * The floor found, a finger on it before any furniture is placed shows "The photo could not be
     * created." and leaves no capture pending.
     * The floor found, the help's "Choose a product to place" adds Oslo, placed by a tap on the floor;
     * the general menu's PROJECT CREATE CAPTURE takes the photo: a room-photo project is stored with
     * the camera's picture and pose (1.2 m above the floor) and with Oslo, shown frozen on it with
     * Oslo at its price, and the photo's menu opens its eraser.
     */
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        Screen.tap(home, "Chez vous");
        idle();
        openConfigurator();
        // Fingers with no 3D frame between, in which alone the floor could be found.
        Screen.touch(control(ControlsScreen.MENU_GENERAL).findViewById(R.id.fragment_visualization_controls_main));
        Screen.touch(control(ControlsScreen.PROJECT_CREATE_CAPTURE).findViewById(R.id.fragment_visualization_controls_main));
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertEquals("no photo before the floor is found", CaptureState.NO_CURRENT_CAPTURE, presenter.getCaptureController().getCaptureState());
        touchIcon(ControlsScreen.MENU_GENERAL_OPENED);
        framesUntil(() -> Screen.seenTexts(screen.get()).contains("Choose a product to place"));
        // The floor found, a finger on PROJECT CREATE CAPTURE before any furniture is placed: no photo (OK).
        tap(ControlsScreen.MENU_GENERAL);
        tap(ControlsScreen.PROJECT_CREATE_CAPTURE);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.find(refused.getWindow().getDecorView(), "The photo could not be created.");
        Screen.touch(refused.getButton(DialogInterface.BUTTON_POSITIVE));
        touchIcon(ControlsScreen.MENU_GENERAL_OPENED);
        placeOsloFrom(Screen.find(screen.get(), "Choose a product to place"));

        tap(ControlsScreen.MENU_GENERAL);
        tap(ControlsScreen.PROJECT_CREATE_CAPTURE);
        framesUntil(() -> presenter.projectStateStore.mode3d == Mode3d.FREEZE
                && presenter.projectStateStore.configurationSelection.project.id() > 0);
        frames();
        framesUntil(() -> CaptureRenderer.shown != null && ((CaptureRenderer) CaptureRenderer.shown).camera != null);

        Project shown = presenter.projectStateStore.configurationSelection.project;
        assertEquals(EnvironmentType.USER_CAPTURE, shown.environment().type());
        UserCapture stored = storedCapture(shown.name());
        assertTrue(new File(stored.photoToDisplay()).exists());
        assertEquals(1200f, stored.getOriginalCameraPosition().y, 1f);
        assertNotNull(((CaptureRenderer) CaptureRenderer.shown).camera);
        // The photo shows the furniture the project stores, at its price.
        assertEquals(List.of(100L), furnitureSaved(shown.id()));
        assertEquals(1, ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).components.size);
        assertEquals("EUR 1290", shownPrice());

        edit(ControlsScreen.ERASER_FIX_BEGIN);
        assertEquals(Mode3d.ERASER, presenter.projectStateStore.mode3d);
        tap(ControlsScreen.ERASER_CORRECTION_CANCEL);
        framesUntil(presenter, Mode3d.FREEZE);
        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
    }
}
