package com.talrerel.osmose.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.catalog.SampleCatalog;
import app.catalog.Screen;
import app.configurator3.ControlsScreen;
import app.datalayer.factory.DataLayer;
import app.menu.NavigationDestination;
import app.visualization.ConfiguratorScreen;
import app.visualization.ShadowGlesCheck;

import com.talrerel.osmose.android.monsieurmeuble.R;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * On a tablet (1280x800, landscape) the drawer opens its lists as a panel beside its menu, with
 * "Close the menu" in a row of its own above them, and with no panel it is its menu alone; from the
 * program's start, by finger: Search, Catalog, Projects, Settings and Favorites in that panel, then the
 * configurator's videos list.
 */
@Config(shadows = ShadowGlesCheck.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class TabletDrawerTest extends ConfiguratorScreen {
    /** The sample catalog with two poufs in the Salon's Fauteuils and a second video of Oslo. */
    @BeforeClass
    public static void startServer() throws Exception {
        Path data = SampleCatalog.copy().toPath();
        String pouf = "{\"id\": %d, \"catalog_id\": 1, \"category_id\": 11, \"name\": \"Pouf %s\", \"reference\": \"POUF-%2$s\","
                + " \"internal_reference\": \"POUF-%2$s\", \"price\": 190.0, \"vat\": 20.0, \"position\": 1,"
                + " \"updated_at\": \"2026-01-10T09:00:00Z\", \"categories\": [11], \"x\": 45, \"y\": 42, \"z\": 45, \"dimensions_mode\": \"classic\"},\n";
        SampleCatalog.replaceFirst(data.resolve("furnitures.json"), "[\n", "[\n" + String.format(pouf, 103, "Lina") + String.format(pouf, 104, "Mila"));
        SampleCatalog.replaceFirst(data.resolve("videos.json"), "[\n", "[\n{\"id\": 701, \"catalog_id\": 1, \"name\": \"Déhoussage du canapé Oslo\", \"reference\": \"VID-OSLO2\", \"position\": 2, \"updated_at\": \"2026-01-10T09:00:00Z\"},\n");
        SampleCatalog.replaceFirst(data.resolve("furniture_video_links.json"), "[\n", "[\n{\"id\": 2, \"furniture_id\": 100, \"video_id\": 701, \"updated_at\": \"2026-01-10T09:00:00Z\"},\n");
        SampleCatalog.replaceFirst(data.resolve("documents.json"), "[\n", "[\n{\"id\": 90, \"type\": \"video\", \"fileable_type\": \"video\", \"fileable_id\": 701, \"file_url\": \"files/videos/oslo_assembly.mp4\", \"file_size\": 208, \"position\": 1, \"updated_at\": \"2026-01-10T09:00:00Z\"},\n");
        serve(data.toFile());
    }

    /**
     * Whether the text view shows its text whole on a line: as wide as its letters, at half its text
     * size each, as a Latin font's letters average (the tests' legacy graphics measure no font).
     */
    private static boolean whole(TextView text) {
        return text.isShown() && text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight()
                >= text.getTextSize() / 2 * text.length();
    }

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        View panel = home.findViewById(R.id.activity_base_drawer_content);
        // The drawer opened the first time, and again once "Close the menu" took its panel away, is its menu alone.
        menuAlone(panel);

        // Search: a finger on the catalog's search field, "pouf" typed there, lists the poufs.
        NavigationTest.touchRow(home, NavigationDestination.SEARCH);
        Screen.touch(Screen.find(panel, "Salon"));
        Screen.touch(panel.findViewById(R.id.fragment_catalog_search_button));
        TextView field = panel.findViewById(R.id.dialog_input_text_edittext);
        Screen.touch(field);
        assertTrue(field.hasFocus());
        field.setText("pouf");
        Screen.touch(panel.findViewById(R.id.string_search_apply));
        Screen.find(panel, "Pouf Lina");
        Screen.find(panel, "Pouf Mila");
        Screen.touch(Screen.find(panel, home.getString(R.string.drawer_close)));
        menuAlone(panel);

        // Catalog: Oslo's name reads whole; its mark bookmarks it and its row opens its datasheet.
        NavigationTest.touchRow(home, NavigationDestination.CATALOG);
        Screen.touch(Screen.find(panel, "Salon"));
        Screen.touch(Screen.find(panel, "Canapés"));
        TextView oslo = (TextView) Screen.find(panel, "Oslo");
        assertTrue(oslo.getWidth() + " px", whole(oslo));
        Screen.touch(((View) oslo.getParent()).findViewById(R.id.item_furniture_bookmark));
        Screen.touch(oslo);
        Screen.find(panel, "Canapé trois places, lin lavé.");

        // Projects: a project's name reads whole; its row opens its details, where a new name is saved, and Delete deletes it.
        saveProject("Bureau Martin", 100L, null);
        NavigationTest.touchRow(home, NavigationDestination.PROJECTS);
        TextView project = (TextView) Screen.find(panel, "Bureau Martin");
        assertTrue(project.getWidth() + " px", whole(project));
        Screen.touch(project);
        TextView name = (TextView) ((ViewGroup) panel.findViewById(R.id.fragment_project_details_input_container)).getChildAt(0);
        Screen.touch(name);
        name.setText("Bureau Dupuis");
        Screen.touch(Screen.find(panel, home.getString(R.string.save)));
        Screen.settleUntil(() -> "Bureau Dupuis".equals(DataLayer.getProjectData().searchProjects(null, true, null).get(0).name()));
        assertEquals("Bureau Dupuis", DataLayer.getProjectData().searchProjects(null, true, null).get(0).name());
        Screen.touch(Screen.find(panel, home.getString(R.string.delete)));
        Screen.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Screen.settleUntil(() -> DataLayer.getProjectData().searchProjects(null, true, null).isEmpty());
        assertTrue(DataLayer.getProjectData().searchProjects(null, true, null).isEmpty());

        // Settings: the help's row, scrolled to the top of the list, takes a finger at its top end.
        NavigationTest.touchRow(home, NavigationDestination.SETTINGS);
        View list = panel.findViewById(R.id.fragment_settings_recycler);
        View help = ((View) Screen.find(list, home.getString(R.string.general_help)).getParent()).findViewById(R.id.item_settings_switch);
        int[] at = new int[2];
        int[] top = new int[2];
        help.getLocationInWindow(at);
        list.getLocationInWindow(top);
        drag(list, at[0] + help.getWidth() / 2f, at[1] + help.getHeight() / 2f, top[1] + help.getHeight() / 2f);
        help.getLocationInWindow(at);
        assertEquals(top[1], at[1]);
        Screen.touch(help, at[0] + help.getWidth() - 8, at[1] + 8);
        assertFalse(((CompoundButton) help).isChecked());

        // Favorites: Oslo's 3D button opens the configurator, whose videos list shows the names whole.
        NavigationTest.touchRow(home, NavigationDestination.BOOKMARKS);
        Screen.touch(((View) Screen.find(panel, "Oslo").getParent()).findViewById(R.id.item_furniture_visualize));
        openConfigurator();
        touchIcon(ControlsScreen.VIDEOS);
        Fragment main = screen.get().getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        View videos = main.getChildFragmentManager().findFragmentByTag("tool_videos_fragment_tag").requireView();
        assertTrue(whole((TextView) Screen.find(videos, "Montage du canapé Oslo")));
        assertTrue(whole((TextView) Screen.find(videos, "Déhoussage du canapé Oslo")));
    }

    /**
     * The open drawer with no panel is its menu alone: no empty panel or "Close the menu" shows, and a
     * finger right of the menu, on the home's "Canapés" shortcut, opens its catalog.
     */
    private void menuAlone(View panel) throws InterruptedException {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        Screen.settle();
        assertFalse(panel.isShown());
        NavigationTest.touchRightOfTheMenu(home);
        assertNotNull(Screen.started(CatalogActivity.class));
    }

    /** A finger dragged on the list from (x, y) to (x, toY). */
    private static void drag(View list, float x, float y, float toY) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        float[] ys = {y, y + (toY - y) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], x, ys[i], 0);
            list.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        Screen.settle();
    }
}
