package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ar.scene.ArSceneController;
import app.database.DatabaseManager;
import app.datalayer.factory.DataLayer;
import app.cart.CartAction;
import app.catalog.SampleCatalog;
import app.catalog.Screen;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.placement.PlacedObjectSet;
import app.poi.InfoPoint;
import app.scene3.CompositeObj;
import app.selection.SelectionManager;
import app.toolbox.ToolboxPresenter;
import app.toolbox.ToolboxType;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraAnimator;

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;


/** The configuration points of interest of the furniture shown in the opened configurator. */
public class ConfiguratorPoiTest extends ConfiguratorScreen {
    /**
     * The catalog's version allowing several furniture: its general menu holds more buttons than fit the default window's bar.
     * Bergen has no price.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Path data = SampleCatalog.copy().toPath();
        SampleCatalog.replaceFirst(data.resolve("version.json"), "\"version\": 6,", "\"version\": 6, \"multimeuble\": true,");
        SampleCatalog.replaceFirst(data.resolve("furnitures.json"), "\"price\": 990.0,", "");
        serve(data.toFile());
    }

    /**
     * The toolbox's POI toggle (as its callers call it) shows the points of the selected furniture
     * in the 3D scene and marks the screen's POI button; toggled again, it hides them.
     */
    @Override
    @Test
    public void start() throws Exception {
        openOnFurniture(100L);
        ToolboxPresenter toolbox = ((ConfiguratorPresenter) AppContext.presenter()).toolboxController;

        ToolboxPresenter.togglePoi$default(toolbox, true, false, null, 6, null);
        frames(3);
        assertTrue(toolbox.isReady());
        assertTrue(ControlsScreen.POIC.isActivated());

        toolbox.togglePoi(false, true, null);
        frames(3);
        assertFalse(toolbox.isReady());
        assertFalse(ControlsScreen.POIC.isActivated());
    }

    /**
     * The screen's information-points button (the POII input, in the general menu), a finger on the icons of
     * MENU GENERAL and POII, shows the information points (ShowInfoPoiOp) and marks the button; tapped again, it hides them (in the default
     * window, whose bar the menu's buttons do not all fit, each shown icon runs its own button). The sofa's point is the
     * "poi" information of its anchor file, placed hidden, and the input fades it in. Shown, then NEXT PRODUCT, POII
     * turns the points' focus off, and a finger on empty space then runs.
     */
    @Test
    public void infoPointsByPoiiInput() throws Exception {
        openOnFurniture(100L);
        CompositeObj oslo = ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).getSingleItem();
        InfoPoint seat = (InfoPoint) oslo.getChildrenOfRoot().iterator().next();
        assertEquals("InfoPoint_Assise", seat.getName());
        assertEquals(0f, seat.scale, 0f);

        touchIcon(ControlsScreen.MENU_GENERAL);
        touchIcon(ControlsScreen.POII);
        framesUntil(() -> seat.scale == 1f);
        assertTrue(ControlsScreen.POII.isActivated());
        assertEquals(1f, seat.scale, 0f);

        touchIcon(ControlsScreen.POII);
        assertFalse(ControlsScreen.POII.isActivated());
        // A point is drawn while its scale is above 0.
        assertEquals(0f, seat.scale, 0f);

        // Shown again, then NEXT PRODUCT: the old sofa's points, animated, have no overlay left; POII still hides.
        touchIcon(ControlsScreen.POII);
        framesUntil(() -> seat.scale == 1f);
        TextView title = screen.get().findViewById(R.id.fragment_visualization_top_title);
        touchIcon(ControlsScreen.NEXT_PRODUCT);
        framesUntil(() -> "Malmo".contentEquals(title.getText()));
        touchIcon(ControlsScreen.POII);
        assertFalse(ControlsScreen.POII.isActivated());
        tapEmptySpace();
    }

    /**
     * A finger's tap on the shown information point opens its panel with the catalog's point of
     * information linked to it (PoiSelectionHandler's signal, PoiiHandler, ShowPoiiOp opening the POII
     * toolbox); the tap is the point's only (no empty click: the sofa stays selected, its points shown).
     * The panel's close button closes it with its point, the point tapped again opens it again; another
     * point (Dossier) tapped switches the panel to it, and after the close the first point's tap opens
     * its panel again. The next tap on empty space unselects.
     */
    @Test
    public void aTappedInformationPointOpensItsPanel() throws Exception {
        openOnFurniture(100L);
        CompositeObj oslo = ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).getSingleItem();
        InfoPoint seat = (InfoPoint) oslo.getChildrenOfRoot().iterator().next();
        ToolboxPresenter toolbox = ((ConfiguratorPresenter) AppContext.presenter()).toolboxController;
        control(ControlsScreen.MENU_GENERAL).performClick();
        idle();
        control(ControlsScreen.POII).performClick();
        CameraAnimator animator = ArSceneController.sceneController.manipulator.getTrackballManipulator().getCameraAnimator();
        framesUntil(() -> seat.scale == 1f && !animator.isRunnning());

        int x = Math.round(seat.componentPosition.x), y = Math.round(1920 - seat.componentPosition.y);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        View panel = screen.get().findViewById(R.id.fragment_visualization_details_container);
        framesUntil(() -> panel.getAlpha() == 1f);
        assertEquals(ToolboxType.POII, toolbox.toolbox);
        assertEquals("Assise", ((TextView) panel.findViewById(R.id.item_popup_name)).getText().toString());
        assertEquals("Assise en mousse haute résilience, housse déhoussable.",
            ((TextView) panel.findViewById(R.id.item_popup_description)).getText().toString());
        SelectionManager selection = (SelectionManager) scene().poiSet.findByClass(SelectionManager.class);
        assertTrue(selection.selection.items.contains(oslo));
        assertEquals(1f, seat.scale, 0f);

        panel.findViewById(R.id.item_popup_close).performClick();
        framesUntil(() -> panel.getAlpha() == 0f);
        assertEquals(ToolboxType.NO_TOOLBOX, toolbox.toolbox);
        assertNull(toolbox.getPointOfInformation());
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        framesUntil(() -> panel.getAlpha() == 1f);
        assertEquals(ToolboxType.POII, toolbox.toolbox);
        // Another point's tap switches the panel to it; once closed, the first point's tap opens it again.
        InfoPoint back = (InfoPoint) oslo.getChildrenOfRoot().first(p -> p != seat);
        int backX = Math.round(back.componentPosition.x), backY = Math.round(1920 - back.componentPosition.y);
        TextView name = panel.findViewById(R.id.item_popup_name);
        touch(MotionEvent.ACTION_DOWN, backX, backY);
        touch(MotionEvent.ACTION_UP, backX, backY);
        framesUntil(() -> name.getText().toString().equals("Dossier"));
        assertEquals("Dossier", name.getText().toString());
        panel.findViewById(R.id.item_popup_close).performClick();
        framesUntil(() -> panel.getAlpha() == 0f);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        framesUntil(() -> panel.getAlpha() == 1f);
        assertEquals("Assise", name.getText().toString());
        assertTrue(selection.selection.items.contains(oslo));
        panel.findViewById(R.id.item_popup_close).performClick();
        framesUntil(() -> panel.getAlpha() == 0f);
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        frames(3);
        assertTrue(selection.selection.items.isEmpty());
    }

    /**
     * On a phone (1080x1920) the point's panel lies over the bottom bar; closed by a finger on its close, it takes no
     * finger: RECAP's icon opens the recap, whose blank title bar stops a finger, PROJECT CREATE CAPTURE's asks the project's name and saves it, and the
     * point's tap shows its panel again, which closes again, RECAP taking the finger again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aClosedPanelTakesNoFingerOnAPhone() throws Exception {
        openOnFurniture(100L);
        InfoPoint seat = (InfoPoint) ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).getSingleItem().getChildrenOfRoot().iterator().next();
        ToolboxPresenter toolbox = ((ConfiguratorPresenter) AppContext.presenter()).toolboxController;
        touchIcon(ControlsScreen.MENU_GENERAL);
        touchIcon(ControlsScreen.POII);
        CameraAnimator animator = ArSceneController.sceneController.manipulator.getTrackballManipulator().getCameraAnimator();
        framesUntil(() -> seat.scale == 1f && !animator.isRunnning());
        View panel = screen.get().findViewById(R.id.fragment_visualization_details_container);
        showAndCloseThePanel(seat, panel);
        touchIcon(ControlsScreen.RECAP);
        assertEquals(ToolboxType.RECAP, toolbox.toolbox);
        // The recap's title bar, blank beside its close, stops the finger.
        View title = screen.get().findViewById(R.id.fragment_recap_title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        Screen.touch(title, at[0] + title.getWidth() / 4f, at[1] + title.getHeight() / 2f);
        frames(3);
        assertEquals(ToolboxType.RECAP, toolbox.toolbox);
        touchIcon(ControlsScreen.PROJECT_CREATE_CAPTURE);
        Dialog shown = ConfiguratorProjectTest.dialog(screen.get(), "VisualizationProjectCreation").getDialog();
        ConfiguratorProjectTest.field(shown.findViewById(R.id.project_creation_dialog_container)).setText("Salon Martin");
        Screen.touch(shown.findViewById(R.id.project_creation_dialog_validate));
        framesUntil(() -> DataLayer.getProjectData().readAllProjects(false, null).stream().anyMatch(p -> p.name().equals("Salon Martin")));
        assertTrue(DataLayer.getProjectData().readAllProjects(false, null).stream().anyMatch(p -> p.name().equals("Salon Martin")));
        showAndCloseThePanel(seat, panel);
        touchIcon(ControlsScreen.RECAP);
        assertEquals(ToolboxType.RECAP, toolbox.toolbox);
    }

    /**
     * A finger's tap on the shown point shows its panel, where a finger on its description stops (PRICE TOGGLE or DELETE,
     * under it in the bottom bar, runs not); a finger on its close fades it out.
     */
    private void showAndCloseThePanel(InfoPoint point, View panel) throws Exception {
        int x = Math.round(point.componentPosition.x), y = Math.round(1920 - point.componentPosition.y);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        framesUntil(() -> panel.getAlpha() == 1f);
        assertEquals("Assise", ((TextView) panel.findViewById(R.id.item_popup_name)).getText().toString());
        Screen.touch(panel.findViewById(R.id.item_popup_description));
        frames(3);
        assertEquals("EUR 1290", shownPrice());
        assertEquals(1, ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).components.size);
        Screen.touch(panel.findViewById(R.id.item_popup_close));
        framesUntil(() -> panel.getAlpha() == 0f);
    }

    /**
     * The 3D view closed while the information points fade in takes the fade with it: the next
     * view's frames run without the closed scene's points.
     */
    @Test
    public void fadeRunningAtCloseGoesWithTheView() throws Exception {
        openOnFurniture(100L);
        ((ConfiguratorPresenter) AppContext.presenter()).handleInput(CartAction.POII);
        frames(1);
        closeConfigurator();

        openOnFurniture(100L);
        frames(10);
    }

    /**
     * In the default window, a finger on the icons of MENU GENERAL and PRICE TOGGLE (in the menu) hides
     * the top bar's price at once; a second finger on PRICE TOGGLE shows it again.
     */
    @Test
    public void priceToggleHidesAndShowsThePriceAtOnce() throws Exception {
        openOnFurniture(100L);
        framesUntil(() -> "EUR 1290".equals(shownPrice()));
        assertEquals("EUR 1290", shownPrice());

        touchIcon(ControlsScreen.MENU_GENERAL);
        touchIcon(ControlsScreen.PRICE_TOGGLE);
        assertTrue(ControlsScreen.PRICE_TOGGLE.isActivated());
        assertNull(shownPrice());

        touchIcon(ControlsScreen.PRICE_TOGGLE);
        assertFalse(ControlsScreen.PRICE_TOGGLE.isActivated());
        assertEquals("EUR 1290", shownPrice());
    }

    /**
     * The top bar's WARNING (the app's no-price warning is on) fades out while every furniture shown has
     * a price (Oslo), and a finger where it lay opens nothing; Bergen, which has none, added by ADD FURNITURE, fades it in, and a finger on it
     * opens "No price available".
     */
    @Test
    public void warningShowsWithAFurnitureWithoutPrice() throws Exception {
        openOnFurniture(100L);
        View warning = screen.get().findViewById(R.id.fragment_visualization_warning);
        assertEquals("EUR 1290", shownPrice());
        assertFalse(Screen.seen(warning));
        Screen.touch(warning);
        assertNull(view.getParentFragment().getChildFragmentManager().findFragmentByTag("WARNING_DIALOG"));

        addBergen((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId));
        assertTrue(Screen.seen(warning));
        Screen.touch(warning);
        Dialog shown = ((DialogFragment) view.getParentFragment().getChildFragmentManager().findFragmentByTag("WARNING_DIALOG")).getDialog();
        assertTrue(shown.isShowing());
        Screen.find(shown.getWindow().getDecorView(), "No price available");
    }

    /**
     * On a tablet, a finger on BOOKMARKS' icon (the left column, in the window) bookmarks the furniture
     * shown and the icon turns activated once the bookmark is stored, the selection unchanged; a second
     * finger removes the bookmark and the icon turns off.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void bookmarksIconShowsTheBookmarkAtOnce() throws Exception {
        openOnFurniture(100L);
        // Oslo, selected as it loads, shows its BOOKMARKS icon at once.
        View bookmarks = control(ControlsScreen.BOOKMARKS);
        framesUntil(bookmarks::isShown);
        assertFalse(bookmarks.isActivated());

        touchIcon(ControlsScreen.BOOKMARKS);
        // The bookmark is stored off the main thread.
        framesUntil(() -> DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L) && control(ControlsScreen.BOOKMARKS).isActivated());
        assertTrue(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        assertTrue(control(ControlsScreen.BOOKMARKS).isActivated());

        touchIcon(ControlsScreen.BOOKMARKS);
        framesUntil(() -> !DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L) && !control(ControlsScreen.BOOKMARKS).isActivated());
        assertFalse(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        assertFalse(control(ControlsScreen.BOOKMARKS).isActivated());
    }
}
