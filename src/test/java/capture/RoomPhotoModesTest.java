package capture;

import app.visualization.ConfiguratorScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import app.canvas.EditorStage;
import app.component.ComponentSession;
import app.configurator5.ViewState;
import app.geometry.Vec2;
import app.scene.CatalogScene;
import app.scene.ProjectScene;
import app.tools.ProjectStore;
import com.talrerel.osmose.android.activities.fragments.camera._CameraFragmentBase;
import pathedit.PointTool;
import static org.junit.Assert.assertNull;
import app.capture.EnvironmentData;
import app.cart.CartAction;
import app.configurator4.ConfiguratorPresenter;
import app.configurator5.DisplayState;
import app.datalayer.factory.CachedDataType;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import app.context.AppContext;
import app.datalayer.factory.DataLayer;
import app.projects.ProjectsScreen;
import app.visualization.ArFragment;
import app.visualization.ShadowGlesCheck;
import app.visualization.VisualizationView;
import app.configurator3.ConfiguratorButtons;
import app.configurator3.ControlsScreen;
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The room-photo modes of the configurator, on a saved room-photo project whose photo (a picture
 * file) takes the camera's place.
 */
@Config(shadows = ShadowGlesCheck.class)
public class RoomPhotoModesTest extends ConfiguratorScreen {
    /** Saves a room-photo project: furniture 100 (Oslo) on a 64x48 picture taken as the room's photo. */
    static Project saveRoomPhotoProject(String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "room.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        UserCapture capture = new UserCapture();
        capture.setPhoto(photo.getAbsolutePath());
        capture.setOriginalPhoto(photo.getAbsolutePath());
        capture.setDate(new java.util.Date());
        Project project = saveProject(name, 100L, null);
        project.environment().userCaptures().add(capture);
        project.environment().setType(EnvironmentType.USER_CAPTURE);
        DataLayer.getProjectData().saveProject(project, true, false);
        return project;
    }

    /** Saves a white-page project: furniture 100 (Oslo) on a 64x48 picture taken as its white page. */
    private static Project saveWhitePageProject(String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "page.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        WhitePageCapture page = new WhitePageCapture();
        page.setPhoto(photo.getAbsolutePath());
        page.setOriginalPhoto(photo.getAbsolutePath());
        Project project = saveProject(name, 100L, null);
        project.environment().whitePageCaptures().set(page);
        project.environment().setType(EnvironmentType.WHITEPAGE_CAPTURE);
        DataLayer.getProjectData().saveProject(project, true, false);
        return project;
    }

    /** Opens the project from its details, then the configurator screen and its 3D view's first frames. */
    ConfiguratorPresenter open(String name) throws Exception {
        // A capture shown by an earlier test of this class does not count.
        CaptureRenderer.shown = null;
        openProject(name);
        return AppContext.presenter();
    }

    /** The configurator screen's view (its buttons). */
    VisualizationView screenView() {
        VisualizationView[] shown = new VisualizationView[1];
        ((VisualizationMainFragment) view.getParentFragment()).runWhenReady(each -> {
            shown[0] = each;
            return kotlin.Unit.INSTANCE;
        });
        return shown[0];
    }

    void frames() throws InterruptedException {
        frames(30);
    }

    /** Frames until the mode is reached (a save runs in the background). */
    void framesUntil(ConfiguratorPresenter presenter, Mode3d mode) throws InterruptedException {
        framesUntil(() -> presenter.projectStateStore.mode3d == mode);
    }

    /** Opening a room-photo project enters its capture's mode (FREEZE) and shows the photo behind the scene. */
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        Project saved = saveRoomPhotoProject("Salon photo");
        ConfiguratorPresenter presenter = open("Salon photo");
        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
        assertEquals(DisplayState.DISPLAYED, presenter.configurationLoader.displayState);
        assertEquals(saved.id(), presenter.projectStateStore.configurationSelection.project.id());
        assertNotNull(((CaptureRenderer) CaptureRenderer.shown).camera);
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
     * The mask editor: the capture's mask (drawn earlier) is opened on its photo, validated, and the
     * drawn mask is stored with the capture (its picture and points); the configurator goes back
     * to the capture's mode.
     */
    @Test
    public void theMaskEditorStoresTheDrawnMask() throws Exception {
        home = (BaseActivity) run();
        saveRoomPhotoProject("Salon masque");
        EnvironmentData environments = (EnvironmentData) DataLayer.getInstance().getData(CachedDataType.ENVIRONMENTS);
        UserCapture stored = storedCapture("Salon masque");
        stored.mask().setMask(null, "8.0:8.0;56.0:8.0;32.0:40.0;");
        environments.environmentStore().listCaptures(BaseCapture.CaptureType.USER, java.util.Set.of(stored));
        ConfiguratorPresenter presenter = open("Salon masque");

        presenter.handleInput(CartAction.DRAWING_BEGIN);
        frames();
        assertEquals(Mode3d.MASK_EDITOR, presenter.projectStateStore.mode3d);
        // The screen shows the editor's buttons, enabled as the drawing allows (a mask to clear, nothing to undo).
        ConfiguratorButtons buttons = screenView().getButtonState();
        assertTrue(buttons.getButtons().get(ControlsScreen.DRAWING_CLEAR).buttonView.isEnabled());
        assertFalse(buttons.getButtons().get(ControlsScreen.DRAWING_UNDO).buttonView.isEnabled());
        assertNotNull(buttons.getButtons().get(ControlsScreen.DRAWING_VALIDATE).view.getParent());
        // Its validate button sends the input.
        buttons.getButtons().get(ControlsScreen.DRAWING_VALIDATE).view.performClick();
        framesUntil(presenter, Mode3d.FREEZE);
        frames();
        assertNull(screenView().getButtonView(ControlsScreen.DRAWING_UNDO));

        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
        assertFalse(presenter.dialogController.isShowing);
        BaseCapture.Mask mask = storedCapture("Salon masque").mask();
        assertEquals("8.0:8.0;56.0:8.0;32.0:40.0;", mask.maskAsString);
        assertTrue(new File(mask.maskAsImage).exists());
    }

    /**
     * The eraser: its corrected photo (a picture given in place of the eraser's processing) is
     * validated with its button: it becomes the capture's photo, stored, and the configurator goes
     * back to the capture's mode and reloads its scene on that photo.
     */
    @Test
    public void theEraserSavesTheCorrectedPhoto() throws Exception {
        home = (BaseActivity) run();
        saveRoomPhotoProject("Salon gomme");
        ConfiguratorPresenter presenter = open("Salon gomme");

        // Cancelled: the pending photo goes, the capture keeps its photo.
        presenter.handleInput(CartAction.ERASER_FIX_BEGIN);
        frames();
        assertEquals(Mode3d.ERASER, presenter.projectStateStore.mode3d);
        File dropped = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dropped.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", dropped);
        presenter.getCaptureController().getCaptureWatcher().photoFile = dropped;
        // The eraser's buttons send its inputs (its cancel, then its validate).
        screenView().getButtonState().getButtons().get(ControlsScreen.ERASER_CORRECTION_CANCEL).view.performClick();
        frames();
        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
        assertFalse(dropped.exists());
        assertTrue(storedCapture("Salon gomme").getPhoto().endsWith("room.png"));

        presenter.handleInput(CartAction.ERASER_FIX_BEGIN);
        frames();
        assertEquals(Mode3d.ERASER, presenter.projectStateStore.mode3d);
        File erased = new File(RuntimeEnvironment.getApplication().getFilesDir(), "erased.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", erased);
        presenter.getCaptureController().getCaptureWatcher().photoFile = erased;
        screenView().getButtonState().getButtons().get(ControlsScreen.ERASER_CORRECTION_VALIDATE).view.performClick();
        framesUntil(presenter, Mode3d.FREEZE);

        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
        UserCapture stored = storedCapture("Salon gomme");
        assertTrue(stored.getPhoto(), stored.getPhoto().endsWith("room_corrected.png"));
        assertTrue(new File(stored.getPhoto()).exists());
        assertEquals(stored.getPhoto(), presenter.projectStateStore.configurationSelection.project.environment().userCaptures().first().getPhoto());
        // The scene is reloaded on the corrected photo: the capture is no longer outdated.
        framesUntil(() -> !presenter.projectStateStore.captureOutdated);
        assertFalse(presenter.projectStateStore.captureOutdated);
    }


    /**
     * White page editing: the editor opens on the project's white page and is cancelled; the
     * camera is opened and a picture of the page is given in place of its shot; the page is touched
     * (the help's second step), its outline moved, and validated: the picture becomes the capture's
     * photo, the outline its detected page, and the configurator goes back to the white page.
     */
    @Test
    public void theWhitePageEditorSavesThePageAndItsOutline() throws Exception {
        home = (BaseActivity) run();
        saveWhitePageProject("Salon page");
        ConfiguratorPresenter presenter = open("Salon page");
        WhitePageCapture edited = presenter.projectStateStore.configurationSelection.project.environment().whitePageCaptures().capture();

        presenter.handleInput(CartAction.WHITEPAGE_BEGIN);
        frames();
        assertEquals(Mode3d.WHITEPAGE_EDITOR, presenter.projectStateStore.mode3d);
        assertEquals(ViewState.WHITE_PAGE_EDITION_STEP1, presenter.state.viewState);
        presenter.handleInput(CartAction.WHITEPAGE_CANCEL);
        frames();
        assertEquals(Mode3d.FREEZE_WHITE_PAGE, presenter.projectStateStore.mode3d);

        presenter.handleInput(CartAction.WHITEPAGE_OPEN_CAMERA);
        frames();
        assertEquals(Mode3d.WHITEPAGE_CAMERA, presenter.projectStateStore.mode3d);
        Fragment main = view.getParentFragment();
        _CameraFragmentBase camera = (_CameraFragmentBase) main.getChildFragmentManager().findFragmentByTag("camera_fragment_tag");
        // The camera reports its picture of the page (written where it was asked to).
        edited.setDetectedPage("8.0:8.0;56.0:8.0;56.0:40.0;8.0:40.0;");
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", shot);
        camera.onPhotoCaptured(shot);
        frames();
        assertEquals(Mode3d.WHITEPAGE_EDITOR, presenter.projectStateStore.mode3d);
        assertNull(main.getChildFragmentManager().findFragmentByTag("camera_fragment_tag"));

        // A touch on the picture, then the first corner moved.
        EditorStage stage = (EditorStage) ((CatalogScene) ComponentSession.findComponent(CatalogScene.SCENE_ID)).captureState.stage;
        ((ProjectStore) stage.toolSession.first).onTap(-1, new Vec2(20, 20));
        PointTool move = new PointTool(0, 8, 8);
        move.x = 4;
        move.y = 4;
        stage.history.applyAction(move, true);
        frames();
        assertEquals(ViewState.WHITE_PAGE_EDITION_STEP2, presenter.state.viewState);

        presenter.handleInput(CartAction.WHITEPAGE_VALIDATE);
        framesUntil(presenter, Mode3d.FREEZE_WHITE_PAGE);
        assertEquals(Mode3d.FREEZE_WHITE_PAGE, presenter.projectStateStore.mode3d);
        assertEquals("4.0:4.0;56.0:8.0;56.0:40.0;8.0:40.0;", edited.detectedPage());
        assertTrue(edited.getPhoto(), edited.getPhoto().endsWith("page_corrected.png"));
        assertTrue(new File(edited.getPhoto()).exists());
        assertFalse(shot.exists());
    }


    /**
     * A page taken with the camera on a project without a white page: validated, it makes a new
     * project (saved) whose white page it is, shown in the white page's mode.
     */
    @Test
    public void aPageTakenWithoutAWhitePageMakesAProjectOfIt() throws Exception {
        openOnFurniture(100L);
        ConfiguratorPresenter presenter = AppContext.presenter();
        presenter.handleInput(CartAction.WHITEPAGE_OPEN_CAMERA);
        frames();
        _CameraFragmentBase camera = (_CameraFragmentBase) view.getParentFragment().getChildFragmentManager().findFragmentByTag("camera_fragment_tag");
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "new-page.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", shot);
        camera.onPhotoCaptured(shot);
        frames();
        assertEquals(Mode3d.WHITEPAGE_EDITOR, presenter.projectStateStore.mode3d);

        presenter.handleInput(CartAction.WHITEPAGE_VALIDATE);
        for (int i = 0; i < 20 && presenter.projectStateStore.configurationSelection.project.id() <= 0; i++) frames();
        framesUntil(presenter, Mode3d.FREEZE_WHITE_PAGE);
        Project shown = presenter.projectStateStore.configurationSelection.project;
        assertEquals(Mode3d.FREEZE_WHITE_PAGE, presenter.projectStateStore.mode3d);
        assertEquals(EnvironmentType.WHITEPAGE_CAPTURE, shown.environment().type());
        assertEquals(100L, shown.basicConfigurations().get(0).furniture().id());
        EnvironmentData environments = (EnvironmentData) DataLayer.getInstance().getData(CachedDataType.ENVIRONMENTS);
        WhitePageCapture stored = environments.loadCaptures(shown, BaseCapture.CaptureType.WHITEPAGE, WhitePageCapture::new).get(0);
        assertTrue(stored.getPhoto(), new File(stored.getPhoto()).exists());
    }

    /** The line editor: its validated lines become the capture's stored lines, and the capture's mode comes back. */
    @Test
    public void theLineEditorStoresTheValidatedLines() throws Exception {
        home = (BaseActivity) run();
        saveRoomPhotoProject("Salon lignes");
        ConfiguratorPresenter presenter = open("Salon lignes");

        presenter.handleInput(CartAction.LINE_EDITOR_BEGIN);
        frames();
        assertEquals(Mode3d.LINE_EDITOR, presenter.projectStateStore.mode3d);
        // The lines drawn on the photo (the editor's path).
        ((ProjectScene) ComponentSession.findComponent(ProjectScene.SCENE_ID)).captureState.onActionsChanged(
            new java.util.ArrayList<>(java.util.List.of(new Vec2(8, 8), new Vec2(56, 8), new Vec2(56, 40), new Vec2(8, 40))));
        presenter.handleInput(CartAction.LINE_EDITOR_VALIDATE_RESULT);
        framesUntil(presenter, Mode3d.FREEZE);

        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
        assertEquals("8.0:8.0;56.0:8.0;56.0:40.0;8.0:40.0;", storedCapture("Salon lignes").lines());
    }

    /** The stored capture of the project of that name. */
    static UserCapture storedCapture(String name) {
        EnvironmentData environments = (EnvironmentData) DataLayer.getInstance().getData(CachedDataType.ENVIRONMENTS);
        for (Project each : DataLayer.getProjectData().readAllProjects(false, null)) {
            if (name.equals(each.name())) {
                return environments.loadCaptures(each, BaseCapture.CaptureType.USER, UserCapture::new).get(0);
            }
        }
        throw new AssertionError("no project " + name);
    }
}
