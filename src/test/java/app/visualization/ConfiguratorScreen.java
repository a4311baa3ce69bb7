package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.badlogic.gdx.math.Vector3;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ar.scene.ArSceneController;
import app.buttonlayout.Side;
import app.catalog.Screen;
import app.configurator3.ControlsScreen;
import app.configurator.CatalogViewMode;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.geometry.Vector32;
import app.placement.PlacedObjectSet;
import app.placement.TrackingController;
import app.scene3.CompositeObj;
import app.projects.ProjectsScreen;
import app.render.CameraWrapper;
import app.selection.SelectionManager;
import app.ui2.HomePresenter;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The 3D configurator as the program opens it (from the home screen it starts on), with its 3D view's
 * frames run by the test in place of the GL thread.
 */
@Config(shadows = ShadowGlesCheck.class)
public abstract class ConfiguratorScreen extends ProjectsScreen {
    protected ApplicationListener engine;
    protected ArFragment view;
    /** The configurator screen opened, until the test ends. */
    protected ActivityController<ConfiguratorActivity> screen;

    /**
     * The app keeps one presenter for all tests of the class: the next test opens the configurator
     * again. The engine is torn down as the GL thread does when the view goes (no GL thread runs
     * here, so the screen cannot be paused).
     */
    @After
    public void closeConfigurator() throws ReflectiveOperationException {
        // The screen goes (its screens leave the presenter's listeners), as when it is closed.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        ((ConfiguratorPresenter) AppContext.presenter()).stop();
        if (engine != null) {
            engine.dispose();
        }
        // The next test starts the program as a new process does, which reads the button flags
        // (the tablet's among them, whose window may differ) afresh.
        Field flags = app.configurator3.ConfiguratorButtons.class.getDeclaredField("boolCache");
        flags.setAccessible(true);
        ((java.util.Map<?, ?>) flags.get(null)).clear();
    }

    protected static HomePageShortcut shortcut(HomePageShortcut.ShortcutType type, long targetId) {
        HomePageShortcut.HomepageShortcutTempData data = new HomePageShortcut.HomepageShortcutTempData();
        data.id = 2;
        data.homepageId = 1;
        data.shortcutType = type;
        data.title = "3D";
        data.categoryId = targetId;
        return new HomePageShortcut(data);
    }

    /** Starts the program and opens the configurator on a furniture's 3D shortcut of the home page. */
    protected ConfiguratorActivity openOnFurniture(long furnitureId) throws Exception {
        home = (BaseActivity) run();
        HomePresenter homePresenter = (HomePresenter) home.getController(CatalogViewMode.HOME);
        homePresenter.onShortcutSelected(shortcut(HomePageShortcut.ShortcutType.FURNITURE, furnitureId));
        // The configuration is built off the main thread.
        idle();
        return openConfigurator();
    }

    /** Opens a saved project from its details ("Open"), then the configurator screen the app starts. */
    protected ConfiguratorActivity openProject(String name) throws Exception {
        openProjects();
        row(name).performClick();
        idle();
        Screen.settleUntil(() -> name.equals(detailsTitle()));
        button(R.string.open_project).performClick();
        return openConfigurator();
    }

    /** Opens the configurator screen the app started and draws the 3D view's first frames. */
    protected ConfiguratorActivity openConfigurator() throws Exception {
        // It may be started from off the main thread (a configuration built there).
        Intent next = Screen.started(ConfiguratorActivity.class);
        assertNotNull("the configurator screen is started", next);
        ConfiguratorPresenter presenter = AppContext.presenter();
        boolean furniture = presenter.pendingLoad != null && presenter.pendingLoad.getSecond() != null
                && !presenter.pendingLoad.getSecond().project.allConfigurations().isEmpty();
        this.screen = Robolectric.buildActivity(ConfiguratorActivity.class, next).setup();
        ConfiguratorActivity screen = this.screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        view = (ArFragment) main.getChildFragmentManager().findFragmentById(R.id.fragment_visualization_3d);
        // The GL thread's part: the renderer stand-in is the GL; the scene is made and drawn, and its
        // frames run the scene's ready task (setupScene), which shows the load.
        MockGL.install();
        engine = view.getApplicationListener();
        engine.create();
        ScreenshotJobTest.surfaceChanged(view, engine, 1080, 1920);
        frames(30);
        // The load runs off the main thread: frames until its furniture is shown (30 s at the most).
        framesUntil(() -> !furniture || presenter.configurationLoader.displayState == app.configurator5.DisplayState.DISPLAYED);
        return screen;
    }

    /** Back from the configurator: the screen finishes, its 3D view's scene is disposed and the home screen shows again. */
    protected void leave() throws Exception {
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        // The finishing screen's view waits for the GL thread to dispose the scene: its part is done here.
        AndroidGraphics graphics = (AndroidGraphics) view.getGraphics();
        Field destroy = AndroidGraphics.class.getDeclaredField("destroy");
        destroy.setAccessible(true);
        Thread glThread = new Thread(() -> {
            try {
                while (!destroy.getBoolean(graphics)) {
                    Thread.sleep(10);
                }
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            graphics.onDrawFrame(null);
        });
        glThread.start();
        screen.pause().stop().destroy();
        glThread.join();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
    }

    /** Lets the screen's main thread and the 3D view's frames run. */
    protected void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            frameTime();
            // The GL thread hands the view's queued touches to the input processor before each frame.
            view.getInput().processEvents();
            engine.render();
        }
    }

    /** Frames until the condition holds, for up to 30 s of real time (loads take longer under load). */
    protected void framesUntil(java.util.function.BooleanSupplier until) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !until.getAsBoolean(); ) {
            frames(1);
        }
    }

    /** When the last frame began (System.nanoTime), 0 before the first. */
    private long lastFrame;

    /**
     * The GL thread's part before each frame: the graphics take the time since the last frame as
     * the frame's delta (0 on the first, as after a resume), which animations advance by.
     */
    private void frameTime() {
        long now = System.nanoTime();
        try {
            Field delta = AndroidGraphics.class.getDeclaredField("deltaTime");
            delta.setAccessible(true);
            delta.setFloat(view.getGraphics(), lastFrame == 0 ? 0f : (now - lastFrame) / 1000000000f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        lastFrame = now;
    }

    /** The configurator screen's button of [key]. */
    protected View control(ControlsScreen key) {
        View[] shown = new View[1];
        ((VisualizationMainFragment) view.getParentFragment()).runWhenReady(each -> {
            shown[0] = each.getButtonView(key);
            return kotlin.Unit.INSTANCE;
        });
        return shown[0];
    }

    /** Taps the configurator screen's button of [key], which must be shown, and lets the screen run. */
    protected void press(ControlsScreen key) throws InterruptedException {
        framesUntil(() -> control(key) != null && control(key).isShown());
        View button = control(key);
        assertTrue(key + " is shown", button != null && button.isShown());
        button.performClick();
        frames(10);
    }

    /** A finger on the icon of the configurator screen's button of [key], which must be shown, and lets the screen run. */
    protected void touchIcon(ControlsScreen key) throws InterruptedException {
        View button = control(key);
        assertTrue(key + " is shown", button != null && button.isShown());
        Screen.touch(button.findViewById(R.id.fragment_visualization_controls_main));
        frames(10);
    }

    /** The price the screen's top bar shows, null while it shows none. */
    protected String shownPrice() {
        android.widget.TextView price = screen.get().findViewById(R.id.fragment_visualization_top_price);
        return price.isShown() ? price.getText().toString() : null;
    }

    /**
     * From the program's start, the home page's AR shortcut opens the configurator in AR (the ARCore
     * stand-in's still camera); its frames run until its help shows that the floor is found, as it
     * does once the floor has been seen for 2 s (real time).
     */
    protected ConfiguratorPresenter openArOnTheFloor() throws Exception {
        home = (BaseActivity) run();
        Screen.tap(home, "Chez vous");
        idle();
        openConfigurator();
        assertEquals(Mode3d.AR, ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.mode3d);
        framesUntil(() -> Screen.seenTexts(screen.get()).contains("Tap the floor to place the furniture"));
        assertTrue(Screen.seenTexts(screen.get()).contains("Tap the floor to place the furniture"));
        framesUntil(() -> Screen.seenTexts(screen.get()).contains("Choose a product to place"));
        assertTrue("the floor is found", Screen.seenTexts(screen.get()).contains("Choose a product to place"));
        return AppContext.presenter();
    }

    /**
     * A tap on empty space unselects the furniture opened (selected as it loads), then ADD FURNITURE
     * and Bergen's 3D button in the catalog's Salon > Canapés: Bergen is added and shown.
     */
    protected void addBergen(PlacedObjectSet placed) throws Exception {
        tapEmptySpace();
        press(ControlsScreen.ADD_FURNITURE);
        addSofa("Bergen");
        framesUntil(() -> placed.components.size == 2);
        frames(5);
    }

    /** In the catalog opened to add a furniture, the 3D button of the sofa [name] (Salon > Canapés) adds it. */
    protected void addSofa(String name) throws Exception {
        Screen.tap(Screen.find(screen.get(), "Salon"));
        Screen.tap(Screen.find(screen.get(), "Canapés"));
        addShown(name);
    }

    /** In the catalog opened to add a furniture, the 3D button of the shown furniture [name] adds it. */
    protected void addShown(String name) throws Exception {
        View row = Screen.find(screen.get(), name);
        while (row.findViewById(R.id.item_furniture_visualize) == null) {
            row = (View) row.getParent();
        }
        Screen.tap(row.findViewById(R.id.item_furniture_visualize));
    }

    /**
     * The shown view [add] opens the catalog, whose Oslo is added to the project; a tap on the 3D view
     * places it where the view finder points (on the floor the camera looks at).
     */
    protected CompositeObj placeOsloFrom(View add) throws Exception {
        Screen.tap(add);
        addSofa("Oslo");
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        framesUntil(() -> placed.components.size == 1);
        frames(10);
        touch(MotionEvent.ACTION_DOWN, 540, 960);
        touch(MotionEvent.ACTION_UP, 540, 960);
        frames(5);
        return placed.getSingleItem();
    }

    /** The 3D scene's session (its selection, placement and points of interest). */
    protected TrackingController scene() throws Exception {
        // The fragment keeps its scene controller to itself.
        Field field = ArFragment.class.getDeclaredField("controller");
        field.setAccessible(true);
        return ((ArSceneController) field.get(view)).session;
    }

    /** A finger's tap on the 3D view where [furniture] (or a piece) shows (its box's centre), as Android hands it to the view. */
    protected void tapOn(BasicObj furniture) throws Exception {
        Vector32 center = furniture.getWorldBoundingBox().getCenter();
        Vector3 at = ((CameraWrapper) scene().cameraManipulator.getCamera()).camera.project(new Vector3(center.x, center.y, center.z));
        int x = Math.round(at.x), y = Math.round(view.getGraphics().getHeight() - at.y);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(5);
    }

    /**
     * The errors of a view touched from another thread than the main one (Android refuses it) that the
     * app reported to its crash log (ErrorReporter): none while the views are touched on the main thread only.
     */
    protected static List<Throwable> viewsTouchedOffTheMainThread() {
        List<Throwable> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ErrorReporter")) {
            for (Throwable cause = item.throwable; cause != null; cause = cause.getCause()) {
                if (cause.getClass().getSimpleName().equals("CalledFromWrongThreadException")) found.add(cause);
            }
        }
        return found;
    }

    /** Selects the scene's one placed furniture by a finger's tap on it, and returns the placed set. */
    protected PlacedObjectSet selectShown() throws Exception {
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        select(placed.getSingleItem());
        return placed;
    }

    /** A finger's tap on the furniture, which selects it. */
    protected void select(CompositeObj furniture) throws Exception {
        tapOn(furniture);
        assertTrue(((SelectionManager) scene().poiSet.findByClass(SelectionManager.class)).selection.items.contains(furniture));
    }

    /** Two fingers on the 3D view turned about their middle, as a user turns the selected furniture. */
    protected void turnWithTwoFingers() throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, 400, 1000);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400, 1000, 600, 1000);
        touch(MotionEvent.ACTION_MOVE, 413, 1050, 587, 950);
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 413, 1050, 587, 950);
        touch(MotionEvent.ACTION_UP, 413, 1050);
        frames(1);
    }

    /** One finger drags from (x, y) 200 px to the right (the selected furniture moves with it). */
    protected void dragRight(int x, int y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 4; step++) {
            touch(MotionEvent.ACTION_MOVE, x + 50 * step, y);
        }
        touch(MotionEvent.ACTION_UP, x + 200, y);
        frames(2);
    }

    /** The icons of both side columns, shown or not. */
    protected List<View> sideIcons() {
        TalrerelButtonContainer controls = screen.get().findViewById(R.id.fragment_visualization_controls);
        List<View> icons = new ArrayList<>();
        for (Side side : List.of(Side.LEFT, Side.RIGHT)) {
            ViewGroup column = controls.getLayout(side);
            for (int i = 0; i < column.getChildCount(); i++) {
                icons.add(column.getChildAt(i).findViewById(R.id.fragment_visualization_controls_main));
            }
        }
        return icons;
    }

    /** A finger's tap on empty space of the 3D view: unselects the furniture opened (selected as it loads). */
    protected void tapEmptySpace() throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        frames(3);
    }

    /** Fingers on the 3D view (x, y of each, the first finger first), as Android hands them to the view. */
    protected void touch(int action, int... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, fingers, at, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        ((AndroidGraphics) view.getGraphics()).getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * HELP by finger shows Step 1/N, its Next by finger walks every step to Step N/N (none reported unsupported), and the
     * last step's Close closes it. N.
     */
    protected String walkTheHelp() throws Exception {
        Screen.touch(screen.get().findViewById(R.id.fragment_visualization_help));
        String count = ((TextView) screen.get().findViewById(R.id.fragment_visualization_step_help_progress_title)).getText().toString().replace("Step 1/", "");
        Screen.find(screen.get(), "Step 1/" + count);
        for (int step = 2; step <= Integer.parseInt(count); step++) {
            Screen.touch(screen.get().findViewById(R.id.fragment_visualization_step_help_next));
            Screen.find(screen.get(), "Step " + step + "/" + count);
        }
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").stream().noneMatch(each -> (each.msg + each.throwable).contains("Unsupported help step")));
        Screen.touch(Screen.find(screen.get().findViewById(R.id.fragment_visualization_step_help_next), screen.get().getString(R.string.close)));
        assertNull(screen.get().findViewById(R.id.fragment_visualization_step_help_close));
        return count;
    }
}
