package app.visualization;

import app.configurator5.DisplayState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.configurator.CatalogViewMode;
import app.projects.ProjectsScreen;
import app.ui2.HomePresenter;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the program's start, the ways into the 3D configurator: each opens the configurator screen,
 * which starts the presenter, and the presenter loads what was asked once the 3D scene is up.
 */
@Config(shadows = ShadowGlesCheck.class)
public class ConfiguratorScreenTest extends ProjectsScreen {
    private ApplicationListener engine;

    /**
     * The app keeps one presenter for all tests of the class: the next test opens the configurator
     * again. The engine is torn down as the GL thread does when the view goes (no GL thread runs
     * here, so the screen cannot be paused).
     */
    @After
    public void closeConfigurator() {
        ((ConfiguratorPresenter) AppContext.presenter()).stop();
        if (engine != null) {
            engine.dispose();
        }
    }

    /** Opens the configurator screen the app started and draws the 3D view's first frames. */
    ConfiguratorActivity openConfigurator() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !ConfiguratorActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the configurator screen is started", next);
        ConfiguratorActivity screen = Robolectric.buildActivity(ConfiguratorActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        ArFragment view = (ArFragment) main.getChildFragmentManager().findFragmentById(R.id.fragment_visualization_3d);
        // The GL thread's part: the renderer stand-in is the GL; the scene is made and drawn, and its
        // frames run the scene's ready task (setupScene), which shows the load.
        MockGL.install();
        engine = view.getApplicationListener();
        engine.create();
        engine.resize(1080, 1920);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            engine.render();
        }
        return screen;
    }

    /** The furniture of the state the configurator shows. */
    private static List<String> loadedFurniture() {
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertEquals(DisplayState.DISPLAYED, presenter.configurationLoader.displayState);
        List<String> names = new ArrayList<>();
        for (Configuration configuration : presenter.projectStateStore.configurationSelection.project.basicConfigurations()) {
            names.add(configuration.furniture().name());
        }
        return names;
    }

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        saveProject("Salon Durand", 100L, null);
        openProjects();
        row("Salon Durand").performClick();
        idle();
        button(R.string.open_project).performClick();

        openConfigurator();
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertTrue(presenter.isStarted);
        assertNull(presenter.pendingLoad);
        assertEquals(List.of("Oslo"), loadedFurniture());
        assertEquals("Salon Durand", presenter.projectStateStore.configurationSelection.project.name());
    }

    private static HomePageShortcut shortcut(HomePageShortcut.ShortcutType type, long targetId) {
        HomePageShortcut.HomepageShortcutTempData data = new HomePageShortcut.HomepageShortcutTempData();
        data.id = 2;
        data.homepageId = 1;
        data.shortcutType = type;
        data.title = "3D";
        data.categoryId = targetId;
        return new HomePageShortcut(data);
    }

    /** The home page's AR shortcut opens the configurator; without ARCore it shows the viewer. */
    @Test
    public void theHomeArShortcutOpensTheViewer() throws Exception {
        home = (BaseActivity) run();
        HomePresenter homePresenter = (HomePresenter) home.getController(CatalogViewMode.HOME);
        homePresenter.onShortcutSelected(shortcut(HomePageShortcut.ShortcutType.AR, 0));

        openConfigurator();
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertTrue(presenter.isStarted);
        assertEquals(Mode3d.VIEWER, presenter.projectStateStore.mode3d);
        assertTrue(loadedFurniture().isEmpty());
    }

    /** A furniture's 3D shortcut: its default configuration is made and shown in the configurator. */
    @Test
    public void aFurnitureShortcutShowsItsConfigurationIn3d() throws Exception {
        home = (BaseActivity) run();
        HomePresenter homePresenter = (HomePresenter) home.getController(CatalogViewMode.HOME);
        homePresenter.onShortcutSelected(shortcut(HomePageShortcut.ShortcutType.FURNITURE, 100L));
        // The configuration is built off the main thread.
        idle();

        openConfigurator();
        assertEquals(List.of("Oslo"), loadedFurniture());
    }
}
