package capture;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.capture.EnvironmentData;
import app.configurator3.ControlItem;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DataLayer;
import app.visualization.ConfiguratorScreen;
import app.visualization.ShadowGlesCheck;
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment;
import input.Pointer;
import input.TouchEvent;
import input.TouchEvents;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The configurator on a photo of the room or a white page, with the camera's stand-in
 * (ShadowCameraPicture).
 */
@Config(shadows = {ShadowGlesCheck.class, ShadowCameraPicture.class})
public abstract class RoomPhotoScreen extends ConfiguratorScreen {
    /** The device's activities have their display (the camera's preview reads its rotation). */
    @BeforeClass
    public static void activitiesOnTheDisplay() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @After
    public void noPicture() {
        System.clearProperty("camera.picture");
    }

    /** A light colour of the pictures, and the dark one of their line. */
    static final int LIGHT = 0xFFFFFF, DARK = 0;

    /**
     * An 800x600 picture in the app's files (fitted on the 1080x1920 screen it is shown 1080x810 from
     * y = 555: a touch at (1.35 x, 555 + 1.35 y) falls on its pixel (x, y)).
     */
    static File picture(String name) throws Exception {
        return picture(name, 800, 600);
    }

    /** A picture of that size in the app's files: a light ground crossed by a dark line at mid-height. */
    static File picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, Math.abs(y - height / 2) <= 2 ? DARK : LIGHT);
            }
        }
        ImageIO.write(image, name.endsWith(".jpg") ? "jpg" : "png", file);
        return file;
    }

    /** The colour of a pixel of the picture file. */
    static int pixel(File picture, int x, int y) throws Exception {
        return ImageIO.read(picture).getRGB(x, y) & 0xFFFFFF;
    }

    /** Saves a room-photo project: furniture 100 (Oslo) on a picture taken as the room's photo. */
    static Project saveRoomPhotoProject(String name) throws Exception {
        return saveRoomPhotoProject(name, null);
    }

    /** The same with the capture's lines (their points as "x:y;" text). */
    static Project saveRoomPhotoProject(String name, String lines) throws Exception {
        File photo = picture("room.png");
        UserCapture capture = new UserCapture();
        capture.setPhoto(photo.getAbsolutePath());
        capture.setOriginalPhoto(photo.getAbsolutePath());
        capture.setDate(new java.util.Date());
        capture.setLines(lines);
        Project project = saveProject(name, 100L, null);
        project.environment().userCaptures().add(capture);
        project.environment().setType(EnvironmentType.USER_CAPTURE);
        DataLayer.getProjectData().saveProject(project, true, false);
        return project;
    }

    /** Saves a white-page project: furniture 100 (Oslo) on a picture taken as its white page. */
    static Project saveWhitePageProject(String name) throws Exception {
        File photo = picture("page.png");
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

    void frames() throws InterruptedException {
        frames(30);
    }

    /** Frames until the mode is reached (a save runs in the background). */
    void framesUntil(ConfiguratorPresenter presenter, Mode3d mode) throws InterruptedException {
        framesUntil(() -> presenter.projectStateStore.mode3d == mode);
    }

    /** Whether the button of [key] is shown and takes taps. */
    boolean enabled(ControlsScreen key) {
        boolean[] enabled = new boolean[1];
        ((VisualizationMainFragment) view.getParentFragment()).runWhenReady(each -> {
            ControlItem button = each.getButtonState().getButtons().get(key);
            enabled[0] = button != null && button.view.isShown() && button.buttonView.isEnabled();
            return kotlin.Unit.INSTANCE;
        });
        return enabled[0];
    }

    /** Taps the shown button. */
    void tap(ControlsScreen key) throws InterruptedException {
        framesUntil(() -> enabled(key));
        assertTrue(key + " is shown and enabled", enabled(key));
        control(key).performClick();
        frames(5);
    }

    /** Opens an editor of the photo shown from its menu ("capture edit"). */
    void edit(ControlsScreen editor) throws InterruptedException {
        tap(ControlsScreen.CAPTURE_EDIT);
        tap(editor);
        frames();
    }

    /** A finger's tap on the 3D view, at that point of the screen. */
    static void touch(int x, int y) {
        TouchEvents.touchDown.dispatch(new TouchEvent(x, y, 0, Pointer.LEFT_MOUSE_BUTTON));
        TouchEvents.touchUp.dispatch(new TouchEvent(x, y, 0, Pointer.LEFT_MOUSE_BUTTON));
    }

    /** The shown button of the white page's help (take a photo, finish). */
    View helpButton(int id) {
        View button = screen.get().findViewById(id);
        assertTrue(button != null && button.isShown());
        return button;
    }

    /**
     * The camera shown over the 3D view takes a photo: the device gives its preview a surface
     * (Robolectric draws no hardware layer), the camera starts, and its shot is a 640x480 picture of the page.
     */
    void shoot() throws Exception {
        Fragment camera = view.getParentFragment().getChildFragmentManager().findFragmentByTag("camera_fragment_tag");
        assertNotNull("the camera is shown", camera);
        TextureView preview = (TextureView) camera.getView();
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        System.setProperty("camera.picture", picture("shot.jpg", 640, 480).getAbsolutePath());
        tap(ControlsScreen.WHITEPAGE_TAKE_PHOTO);
        frames();
    }

    /** The furniture of the saved project of that id, as the projects list reads it. */
    static List<Long> furnitureSaved(long id) {
        List<Long> furniture = new ArrayList<>();
        for (Project each : DataLayer.getProjectData().readAllProjects(false, null)) {
            if (each.id() == id) {
                each.basicConfigurations().forEach(configuration -> furniture.add(configuration.furniture().id()));
            }
        }
        return furniture;
    }

    /** The stored room photo of the project of that name. */
    static UserCapture storedCapture(String name) {
        return stored(name, BaseCapture.CaptureType.USER, UserCapture::new);
    }

    /** The stored white page of the project of that name. */
    static WhitePageCapture storedPage(String name) {
        return stored(name, BaseCapture.CaptureType.WHITEPAGE, WhitePageCapture::new);
    }

    private static <T extends BaseCapture> T stored(String name, BaseCapture.CaptureType type, kotlin.jvm.functions.Function0<T> capture) {
        EnvironmentData environments = (EnvironmentData) DataLayer.getInstance().getData(CachedDataType.ENVIRONMENTS);
        for (Project each : DataLayer.getProjectData().readAllProjects(false, null)) {
            if (name.equals(each.name())) {
                return environments.loadCaptures(each, type, capture).get(0);
            }
        }
        throw new AssertionError("no project " + name);
    }
}
