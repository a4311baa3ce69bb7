package capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.configurator5.DisplayState;
import app.datalayer.factory.DataLayer;
import app.geometry.Pose2;
import app.geometry.Quaternion2;
import app.geometry.Vector32;
import app.placement.PlacedObjectSet;
import capture.control.CaptureEditor;

import org.junit.Test;

/**
 * The room-photo modes of the configurator, on a saved room-photo project whose photo (a picture
 * file) takes the camera's place: the photo shown, and its eraser.
 */
public class RoomPhotoModesTest extends RoomPhotoScreen {
    /**
     * Opening a room-photo project enters its capture's mode (FREEZE) and shows the photo behind the
     * scene, with its two furniture standing as stored (Bergen 3 m to Oslo's right).
     */
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        Project saved = saveRoomPhotoProject("Salon photo");
        Configuration bergen = DataLayer.getConfigurationData().createConfiguration(DataLayer.getFurnitureData().furniture(101L), null, null, true, false);
        bergen.setTransformations(new Pose2(new Vector32(3000f, 0f, 0f), new Quaternion2()));
        saved.basicConfigurations().get(0).setTransformations(new Pose2(new Vector32(), new Quaternion2()));
        saved.addConfiguration(bergen);
        DataLayer.getProjectData().saveProject(saved, true, false);
        ConfiguratorPresenter presenter = open("Salon photo");
        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
        assertEquals(DisplayState.DISPLAYED, presenter.configurationLoader.displayState);
        assertEquals(saved.id(), presenter.projectStateStore.configurationSelection.project.id());
        assertNotNull(((CaptureRenderer) CaptureRenderer.shown).camera);
        List<Float> shownAt = new ArrayList<>();
        ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).forEach(furniture -> shownAt.add(furniture.getPosition().x));
        shownAt.sort(null);
        assertEquals(shownAt.toString(), 2, shownAt.size());
        assertEquals(3000f, shownAt.get(1) - shownAt.get(0), 1f);
    }

    /** Opening a white-page project enters its capture's mode (FREEZE_WHITE_PAGE) and shows its photo. */
    @Test
    public void aWhitePageProjectOpensFrozenOnItsPhoto() throws Exception {
        home = (BaseActivity) run();
        Project project = saveWhitePageProject("Salon page blanche");

        ConfiguratorPresenter presenter = open("Salon page blanche");
        assertEquals(Mode3d.FREEZE_WHITE_PAGE, presenter.projectStateStore.mode3d);
        assertEquals(DisplayState.DISPLAYED, presenter.configurationLoader.displayState);
        assertEquals(project.id(), presenter.projectStateStore.configurationSelection.project.id());
        assertNotNull(((CaptureRenderer) CaptureRenderer.shown).camera);
    }

    /**
     * The eraser, opened from the photo's menu on a capture whose line runs along the photo's dark
     * line: its apply corrects the photo (the pixels under the line take the colour around them) and
     * shows the corrected one, which its cancel and its reset drop; applied and validated, the
     * corrected photo becomes the capture's photo, stored, and the configurator goes back to the
     * capture's mode and reloads its scene on that photo.
     */
    @Test
    public void theEraserSavesTheCorrectedPhoto() throws Exception {
        home = (BaseActivity) run();
        saveRoomPhotoProject("Salon gomme", "100.0:300.0;700.0:300.0;");
        ConfiguratorPresenter presenter = open("Salon gomme");
        CaptureEditor eraser = presenter.getCaptureController().getCaptureWatcher();

        // Cancelled: the corrected photo goes, the capture keeps its photo.
        edit(ControlsScreen.ERASER_FIX_BEGIN);
        assertEquals(Mode3d.ERASER, presenter.projectStateStore.mode3d);
        File dropped = apply(eraser);
        tap(ControlsScreen.ERASER_CORRECTION_CANCEL);
        frames();
        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
        assertFalse(dropped.exists());
        assertTrue(storedCapture("Salon gomme").getPhoto().endsWith("room.png"));

        // Reset: the corrected photo goes, the eraser stays on the capture's photo.
        edit(ControlsScreen.ERASER_FIX_BEGIN);
        File reset = apply(eraser);
        tap(ControlsScreen.ERASER_CORRECTION_RESET);
        assertFalse(reset.exists());
        assertEquals(Mode3d.ERASER, presenter.projectStateStore.mode3d);
        assertEquals(DARK, pixel(eraser.resolvePhotoFile(), 400, 300));

        apply(eraser);
        tap(ControlsScreen.ERASER_CORRECTION_VALIDATE);
        framesUntil(presenter, Mode3d.FREEZE);
        framesUntil(() -> storedCapture("Salon gomme").getPhoto().endsWith("room_corrected.png"));

        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
        UserCapture stored = storedCapture("Salon gomme");
        assertTrue(stored.getPhoto(), stored.getPhoto().endsWith("room_corrected.png"));
        assertEquals(LIGHT, pixel(new File(stored.getPhoto()), 400, 300));
        assertEquals(stored.getPhoto(), presenter.projectStateStore.configurationSelection.project.environment().userCaptures().first().getPhoto());
        // The scene is reloaded on the corrected photo: the capture is no longer outdated.
        framesUntil(() -> !presenter.projectStateStore.captureOutdated);
        assertFalse(presenter.projectStateStore.captureOutdated);
    }

    /** Taps apply; the eraser shows the corrected photo (corrected in the background), its line gone. */
    private File apply(CaptureEditor eraser) throws Exception {
        tap(ControlsScreen.ERASER_CORRECTION_APPLY);
        framesUntil(() -> eraser.photoFile != null && eraser.photoFile.exists());
        frames(5);
        assertEquals(eraser.photoFile, eraser.resolvePhotoFile());
        assertEquals(LIGHT, pixel(eraser.photoFile, 400, 300));
        return eraser.photoFile;
    }
}
