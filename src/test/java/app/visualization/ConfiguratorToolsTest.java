package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import app.ar.scene.ArSceneController;
import app.catalog.SampleCatalog;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.database.DatabaseManager;
import app.database4.DatabaseStatement;
import app.geometry.Vector32;
import app.catalog.Screen;
import app.placement.PlacedObjectSet;
import app.render.CameraWrapper;
import app.scene3.CompositeObj;
import app.selection.SelectionManager;
import app.toolbox.ToolboxType;
import app.ui5.HelpStep;
import app.ui5.HelpStepFactory;
import app.ui5.HelpStepType;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraAnimator;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap;

import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.activities.fragments.visualization.ToolVideos;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The configurator's tools beside the 3D view: the video list of the furniture shown (the sample's
 * Oslo has one video), opened by the videos button of the side buttons, each video played over the
 * list when pressed; the cart recap, which puts the project shown in the cart; the selected
 * furniture's datasheet; the multi-selection of the furniture shown.
 * On a tablet, whose configurator shows the side buttons (the app reads the tablet flag once for its process).
 */
@Config(shadows = ShadowGlesCheck.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ConfiguratorToolsTest extends ConfiguratorScreen {

    @Override
    @Test
    public void start() throws Exception {
        ConfiguratorActivity screen = openOnFurniture(100L);
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertEquals(1, presenter.projectStateStore.configurationSelection.getSingleConfiguration().furniture().videos.size());

        View videos = control(ControlsScreen.VIDEOS);
        assertTrue("the videos button is shown", videos != null && videos.isShown() && videos.isEnabled());
        videos.performClick();
        idle();
        assertEquals(ToolboxType.VIDEOS, presenter.toolboxController.toolbox);
        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        ToolVideos tool = (ToolVideos) main.getChildFragmentManager().findFragmentByTag("tool_videos_fragment_tag");
        assertNotNull("the video list is shown", tool);
        frames(3);
        RecyclerView list = tool.requireView().findViewById(R.id.recycler);
        assertEquals(1, list.getChildCount());
        View item = list.getChildAt(0);
        assertEquals("Montage du canapé Oslo", ((TextView) item.findViewById(R.id.item_video_name)).getText().toString());

        item.performLongClick();
        VideoPlayer player = null;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && (player == null || player.getPlayer() == null
                || player.getPlayer().getPlaybackState() != Player.STATE_READY); ) {
            frames(1);
            player = (VideoPlayer) tool.getChildFragmentManager().findFragmentByTag("VideoFragmentTag");
        }
        assertNotNull("the video is played", player);
        assertEquals(Player.STATE_READY, player.getPlayer().getPlaybackState());
        assertEquals(3000, player.getPlayer().getDuration());
        assertTrue(player.getPlayer().isPlaying());
    }

    private static List<Long> cartConfigurations() {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = ((DatabaseStatement) DatabaseManager.getInstance().cartTable().getDatabase()).getDatabase()
                .rawQuery("SELECT configuration_id FROM cart", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    /**
     * The side column's cart button, by a finger on its icon, shows the cart recap of the project
     * shown; its "add to cart" puts it in the cart, then opens the cart.
     */
    @Test
    public void theCartRecapPutsTheProjectInTheCart() throws Exception {
        ConfiguratorActivity screen = openOnFurniture(100L);
        touchIcon(ControlsScreen.CART);
        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        ToolRecap tool = (ToolRecap) main.getChildFragmentManager().findFragmentByTag("tooladdtocart_fragment_tag");
        assertNotNull("the cart recap is shown", tool);
        TextView add = tool.requireView().findViewById(R.id.fragment_recap_left_button);
        assertEquals("Add to cart", add.getText().toString());

        app.catalog.Screen.touch(add);
        Intent next = null;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && next == null; ) {
            frames(1);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the cart is opened", next);
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
        framesUntil(() -> cartConfigurations().size() == 1);
        assertEquals(1, cartConfigurations().size());
    }

    /**
     * The sample catalog with a version allowing several furniture ("multimeuble"), its Salon catalog
     * showing datasheets in the configurator ("datasheet") and a third sofa in Salon > Canapés, Malmo
     * (EUR 1875), beside Bergen (EUR 990).
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Path data = SampleCatalog.copy().toPath();
        SampleCatalog.replaceFirst(data.resolve("version.json"), "\"version\": 6,", "\"version\": 6, \"multimeuble\": true,");
        SampleCatalog.replaceFirst(data.resolve("catalogs.json"), "\"reference\": \"CAT-SALON\",", "\"reference\": \"CAT-SALON\", \"datasheet\": true,");
        SampleCatalog.addMalmo(data);
        serve(data.toFile());
    }

    /** From the start, the home page's Canapés shortcut: Malmo's datasheet, its "Display in 3D" opens the configurator on it. */
    private void openMalmo() throws Exception {
        home = (BaseActivity) run();
        Screen.touch(home, "Canapés");
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, Screen.started(CatalogActivity.class)).setup().get();
        Screen.tap(catalog, "Malmo");
        Screen.tap(Screen.find(catalog, catalog.getString(R.string.display_in_3d)));
        openConfigurator();
        // The GL surface takes the 3D view's size, as the device gives it, so fingers on the window meet what it shows.
        View gl = ((AndroidGraphics) view.getGraphics()).getView();
        ScreenshotJobTest.surfaceChanged(view, engine, gl.getWidth(), gl.getHeight());
        frames(3);
    }

    /** Each shown icon of the side columns lies outside [panel], beside it. */
    private void assertIconsBeside(View panel) {
        Rect covered = new Rect();
        panel.getGlobalVisibleRect(covered);
        for (View each : sideIcons()) {
            Rect icon = new Rect();
            if (each.getGlobalVisibleRect(icon)) {
                assertTrue("An icon at " + icon + " under the panel at " + covered, !Rect.intersects(icon, covered));
            }
        }
    }

    /**
     * The right panel of the [open] toolbox lies below the top bar (its price and icons in sight), its title bar whole
     * at its top; a finger on the title bar's blank middle stops on the panel (the toolbox stays open). Its close button.
     */
    private View assertPanelBelowTheTopBar(ToolboxType open) throws Exception {
        View panel = screen.get().findViewById(R.id.visualization_toolbox_right_container);
        View titleBar = panel.findViewById(R.id.fragment_catalog_top_bar_classic_style);
        View close = titleBar.findViewById(R.id.fragment_configurator_title_close_button);
        Rect bar = new Rect(), shown = new Rect(), title = new Rect(), button = new Rect();
        screen.get().findViewById(R.id.fragment_visualization_topbar).getGlobalVisibleRect(bar);
        panel.getGlobalVisibleRect(shown);
        titleBar.getGlobalVisibleRect(title);
        close.getGlobalVisibleRect(button);
        assertTrue("the panel at " + shown + " under the top bar at " + bar, shown.top >= bar.bottom);
        assertEquals(List.of(shown.top, titleBar.getHeight(), close.getHeight()), List.of(title.top, title.height(), button.height()));
        Screen.touch(titleBar);
        frames(3);
        assertEquals(open, ((ConfiguratorPresenter) AppContext.presenter()).toolboxController.toolbox);
        return close;
    }

    /** A finger on the window where [furniture] shows in the 3D view (its box's centre): whatever lies on top there takes it. */
    private void fingerOn(CompositeObj furniture) throws Exception {
        Vector32 center = furniture.getWorldBoundingBox().getCenter();
        Vector3 at = ((CameraWrapper) scene().cameraManipulator.getCamera()).camera.project(new Vector3(center.x, center.y, center.z));
        View gl = ((AndroidGraphics) view.getGraphics()).getView();
        int[] origin = new int[2];
        gl.getLocationInWindow(origin);
        Screen.touch(gl, origin[0] + at.x, origin[1] + gl.getHeight() - at.y);
        frames(5);
    }

    /**
     * Malmo opened (selected as it loads): a finger on DATASHEET's icon shows its datasheet (its name
     * and price) in the toolbox beside the 3D view and the side columns, below the top bar, whose SETTINGS
     * takes a finger; a finger on the 3D view's empty space beside it closes the toolbox, and the datasheet
     * with it (the settings stay, until a second finger on SETTINGS). With the datasheet shown again, a finger on CART's icon shows the cart recap beside the left
     * column, where a finger on PREVIOUS PRODUCT's icon loads Oslo, listed before Malmo.
     */
    @Test
    public void theDatasheetShowsTheSelectedFurniture() throws Exception {
        openMalmo();
        ConfiguratorPresenter presenter = AppContext.presenter();
        framesUntil(() -> control(ControlsScreen.DATASHEET) != null && control(ControlsScreen.DATASHEET).isShown());
        touchIcon(ControlsScreen.DATASHEET);
        assertEquals(ToolboxType.DATASHEET, presenter.toolboxController.toolbox);
        View toolbox = screen.get().findViewById(R.id.visualization_toolbox_right_container);
        Screen.find(toolbox, "Malmo");
        Screen.find(toolbox, "EUR 1875");
        assertIconsBeside(toolbox);
        assertPanelBelowTheTopBar(ToolboxType.DATASHEET);
        Fragment main = screen.get().getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        Screen.touch(screen.get().findViewById(R.id.fragment_visualization_settings));
        assertNotNull("the settings are shown", main.getChildFragmentManager().findFragmentByTag("SettingsFragmentTag"));

        // A finger on the 3D view's empty space, between the left column and Malmo.
        Screen.touch(toolbox, 300, 200);
        frames(3);
        assertEquals(ToolboxType.NO_TOOLBOX, presenter.toolboxController.toolbox);
        assertNull(main.getChildFragmentManager().findFragmentByTag("MultiCatalogFragmentTag"));
        settingsCloseOnASecondFinger();

        touchIcon(ControlsScreen.DATASHEET);
        touchIcon(ControlsScreen.CART);
        assertEquals(ToolboxType.RECAP_CART, presenter.toolboxController.toolbox);
        assertIconsBeside(screen.get().findViewById(R.id.visualization_toolbox_left_container));
        touchIcon(ControlsScreen.PREVIOUS_PRODUCT);
        framesUntil(() -> "EUR 1290".equals(shownPrice()));
        assertEquals("Oslo", ((TextView) screen.get().findViewById(R.id.fragment_visualization_top_title)).getText().toString());
        assertEquals("EUR 1290", shownPrice());
    }

    /** On a phone, a finger on SETTINGS shows the settings panel, over Malmo, and a second one closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theSettingsCloseOnASecondFingerOnAPhone() throws Exception {
        openMalmo();
        Screen.touch(screen.get().findViewById(R.id.fragment_visualization_settings));
        settingsCloseOnASecondFinger();
    }

    /** The settings panels shown in the configurator. */
    private int settingsPanels() {
        Fragment main = screen.get().getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        return (int) main.getChildFragmentManager().getFragments().stream().filter(each -> "SettingsFragmentTag".equals(each.getTag())).count();
    }

    /**
     * With the settings panel shown once, a second finger on the top bar's SETTINGS closes it, and the 3D view takes the
     * fingers where it lay: a finger on its empty space unselects Malmo, a drag turns the camera, a finger on Malmo
     * selects it. SETTINGS again shows the panel again.
     */
    private void settingsCloseOnASecondFinger() throws Exception {
        assertEquals(1, settingsPanels());
        // Each button of the top bar does something.
        ViewGroup topBar = screen.get().findViewById(R.id.fragment_visualization_topbar);
        for (int i = 0; i < topBar.getChildCount(); i++) {
            View each = topBar.getChildAt(i);
            assertTrue(each.getResources().getResourceEntryName(each.getId()), !(each instanceof ImageButton) || each.hasOnClickListeners());
        }
        Rect lay = new Rect();
        screen.get().findViewById(R.id.visualization_toolbox_right_container).getGlobalVisibleRect(lay);
        View settings = screen.get().findViewById(R.id.fragment_visualization_settings);
        Screen.touch(settings);
        assertEquals(0, settingsPanels());

        SelectionManager selection = (SelectionManager) scene().poiSet.findByClass(SelectionManager.class);
        Screen.touch(settings, lay.centerX(), lay.top + 20);
        frames(3);
        assertTrue(selection.selection.items.isEmpty());
        Camera camera = ((CameraWrapper) scene().cameraManipulator.getCamera()).camera;
        // The camera's start animation, which sets its pose, has ended (4 s of the frames' real time: a warm JVM gets here sooner).
        CameraAnimator animator = ArSceneController.sceneController.manipulator.getTrackballManipulator().getCameraAnimator();
        framesUntil(() -> !animator.isRunnning());
        Vector3 cameraAt = camera.position.cpy();
        dragInTheWindow(lay.centerX() - 100, lay.top + 20);
        assertTrue("camera at " + camera.position, cameraAt.dst(camera.position) > 100f);
        CompositeObj malmo = ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).getSingleItem();
        fingerOn(malmo);
        assertEquals(List.of(malmo), List.copyOf(selection.selection.items));

        Screen.touch(settings);
        assertEquals(1, settingsPanels());
    }

    /** One finger dragged 200 px to the right from (x, y) of the window: whatever lies on top there takes it. */
    private void dragInTheWindow(int x, int y) throws InterruptedException {
        View root = screen.get().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 5; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + 50 * Math.min(step, 4), y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            frames(1);
        }
    }

    /**
     * Malmo and Bergen (ADD FURNITURE, whose catalog stays open beside the 3D view): MULTI SELECTION on,
     * fingers on Bergen (beside the catalog) then Malmo select both (the top bar: 2 products, EUR 2865);
     * MULTI SELECTION off, the selection emptied by a finger on empty space, fingers on Malmo then Bergen
     * select Bergen alone. The catalog lies below the top bar, whose HELP takes a finger (the help walked to its
     * end closes); its close button closes it.
     */
    @Test
    public void multiSelectionSelectsSeveralFurniture() throws Exception {
        openMalmo();
        ConfiguratorPresenter presenter = AppContext.presenter();
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        addBergen(placed);
        List<CompositeObj> furniture = new ArrayList<>();
        placed.forEach(furniture::add);
        touchIcon(ControlsScreen.MULTI_SELECTION);
        assertEquals(ToolboxType.CATALOG, presenter.toolboxController.toolbox);
        View close = assertPanelBelowTheTopBar(ToolboxType.CATALOG);
        fingerOn(furniture.get(1));
        fingerOn(furniture.get(0));
        assertEquals(2, presenter.projectStateStore.configurationSelection.selectedIds.size());
        TextView title = screen.get().findViewById(R.id.fragment_visualization_top_title);
        assertEquals("2 products", title.getText().toString());
        assertEquals("EUR 2865", shownPrice());

        touchIcon(ControlsScreen.MULTI_SELECTION);
        tapEmptySpace();
        tapOn(furniture.get(0));
        tapOn(furniture.get(1));
        assertEquals(List.of(furniture.get(1)), List.copyOf(((SelectionManager) scene().poiSet.findByClass(SelectionManager.class)).selection.items));
        assertEquals("Bergen", title.getText().toString());
        assertEquals("EUR 990", shownPrice());

        walkTheHelp();
        Screen.touch(close);
        frames(3);
        assertEquals(ToolboxType.NO_TOOLBOX, presenter.toolboxController.toolbox);
    }

    /**
     * In the default window the help popup, about as tall as the window, lies in front of the top bar and the
     * controls: over Malmo, the help walked to its end closes, and SETTINGS, under it, then takes its finger, twice;
     * HELP by finger, its Next by finger goes to Step 2/N, its Close closes it (SETTINGS, under it, stays shut).
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theHelpTakesItsFingersInTheDefaultWindow() throws Exception {
        openMalmo();
        String count = walkTheHelp();
        Screen.touch(screen.get().findViewById(R.id.fragment_visualization_settings));
        assertEquals(1, settingsPanels());
        walkTheHelp();
        Screen.touch(screen.get().findViewById(R.id.fragment_visualization_settings));
        assertEquals(0, settingsPanels());
        Screen.touch(screen.get().findViewById(R.id.fragment_visualization_help));
        Screen.touch(screen.get().findViewById(R.id.fragment_visualization_step_help_next));
        Screen.find(screen.get(), "Step 2/" + count);
        Screen.touch(screen.get().findViewById(R.id.fragment_visualization_step_help_close));
        assertNull(screen.get().findViewById(R.id.fragment_visualization_step_help_close));
        assertEquals(0, settingsPanels());
    }

    /**
     * The reset, cart and configuration points buttons have their help texts: a help over them shows
     * each in turn, none is reported and skipped.
     */
    @Test
    public void theHelpExplainsResetCartAndPoints() throws Exception {
        ConfiguratorActivity activity = openOnFurniture(100L);
        List<ControlsScreen> shown = List.of(ControlsScreen.RESET, ControlsScreen.CART, ControlsScreen.POIC);
        List<String> titles = new ArrayList<>();
        for (HelpStep step = HelpStepFactory.instance.get(activity, 0, () -> shown); step != null;
                step = HelpStepFactory.instance.get(activity, step.getIndex() + 1, () -> shown)) {
            if (step.getMedia().getType() == HelpStepType.BUTTON) titles.add(step.getTitle());
        }
        assertEquals(List.of("Center furniture", "Validate project", "Options"), titles);
    }
}
