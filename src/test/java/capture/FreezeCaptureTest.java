package capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture;
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import app.capture.EnvironmentData;
import app.configurator.CatalogViewMode;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DataLayer;
import app.projects.ProjectsScreen;
import app.ui2.HomePresenter;
import app.visualization.ArFragment;
import app.visualization.ShadowGlesCheck;
import capture.control.CaptureController;
import capture.control.CaptureState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The room photo taken in the configurator (a picture given in place of the camera): the capture's
 * result becomes a new room-photo project, saved with its capture.
 */
@Config(shadows = ShadowGlesCheck.class)
public class FreezeCaptureTest extends ProjectsScreen {
    private ActivityController<ConfiguratorActivity> configurator;
    private ApplicationListener engine;

    private void openConfigurator() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !ConfiguratorActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        configurator = Robolectric.buildActivity(ConfiguratorActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment main = configurator.get().getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        ArFragment view = (ArFragment) main.getChildFragmentManager().findFragmentById(R.id.fragment_visualization_3d);
        MockGL.install();
        engine = view.getApplicationListener();
        engine.create();
        engine.resize(1080, 1920);
        render(engine);
    }

    private static void render(ApplicationListener engine) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            engine.render();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        HomePageShortcut.HomepageShortcutTempData data = new HomePageShortcut.HomepageShortcutTempData();
        data.id = 2;
        data.homepageId = 1;
        data.shortcutType = HomePageShortcut.ShortcutType.AR;
        data.title = "3D";
        ((HomePresenter) home.getController(CatalogViewMode.HOME)).onShortcutSelected(new HomePageShortcut(data));
        openConfigurator();
        ConfiguratorPresenter presenter = AppContext.presenter();
        CaptureController capture = presenter.getCaptureController();

        // The picture in place of the camera's: the photo the capture pipeline hands over.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "room.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        UserCapture taken = new UserCapture();
        taken.setPhoto(photo.getAbsolutePath());
        taken.setOriginalPhoto(photo.getAbsolutePath());
        taken.setDate(new java.util.Date());

        capture.setCaptureState(CaptureState.WAITING_FOR_RESULT);
        capture.onCaptureResult(taken, null);
        assertEquals(CaptureState.NO_CURRENT_CAPTURE, capture.getCaptureState());
        idle();
        render(engine);

        Project saved = null;
        for (Project each : DataLayer.getProjectData().readAllProjects(false, null)) {
            if (each.environment().type() == EnvironmentType.USER_CAPTURE) saved = each;
        }
        assertNotNull("a room-photo project is saved", saved);
        EnvironmentData environments = (EnvironmentData) DataLayer.getInstance().getData(CachedDataType.ENVIRONMENTS);
        List<UserCapture> captures = environments.loadCaptures(saved, BaseCapture.CaptureType.USER, UserCapture::new);
        assertEquals(1, captures.size());
        assertEquals(photo.getAbsolutePath(), captures.get(0).getPhoto());
        assertTrue(captures.get(0).id() > 0);
        // The saved room-photo project is then the configurator's.
        assertEquals(saved.id(), presenter.projectStateStore.configurationSelection.project.id());

        // A result that no capture waits for fails its task and makes no project.
        boolean[] failed = {false};
        capture.onCaptureResult(taken, () -> { failed[0] = true; return kotlin.Unit.INSTANCE; });
        idle();
        assertTrue(failed[0]);
        assertEquals(CaptureState.NO_CURRENT_CAPTURE, capture.getCaptureState());
        int roomPhotos = 0;
        for (Project each : DataLayer.getProjectData().readAllProjects(false, null)) {
            if (each.environment().type() == EnvironmentType.USER_CAPTURE) roomPhotos++;
        }
        assertEquals(1, roomPhotos);
    }
}
