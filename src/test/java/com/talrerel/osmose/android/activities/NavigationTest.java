package com.talrerel.osmose.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.catalog.Screen;
import app.menu.MenuItem2;
import app.menu.NavigationDestination;
import start.AppStart;

/**
 * From the home screen the program opens (start, login and download of the sample catalog), the
 * drawer's entries open their screens by a finger on their rows (settings, web pages and "Open a
 * project": their own tests), and a finger on the drawer's blank part opens nothing.
 */
public class NavigationTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        BaseActivity home = (BaseActivity) run();
        // A finger on the open drawer's blank part, right of its menu, over the "Canapés" shortcut,
        // starts nothing: the drawer takes it.
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        Screen.settle();
        touchRightOfTheMenu(home);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertOpens(home, NavigationDestination.CATALOG, CatalogActivity.class);
        assertOpens(home, NavigationDestination.CART, CartActivity.class);
        assertOpens(home, NavigationDestination.BOOKMARKS, BookmarksActivity.class);
        assertOpens(home, NavigationDestination.PROJECTS, ProjectsActivity.class);
        assertOpens(home, NavigationDestination.HOME, HomeActivityPortrait.class);
        // The search opens beside the menu of the open drawer, on the catalogs to search in; its
        // "Close the menu" takes it away, and the menu's rows take fingers again.
        touchRow(home, NavigationDestination.SEARCH);
        Fragment search = home.getSupportFragmentManager().findFragmentById(R.id.activity_base_drawer_content_fragment);
        assertTrue(search instanceof CatalogFragment);
        assertTrue(search.getView().isShown());
        Screen.touch(Screen.find(home.findViewById(R.id.activity_base_drawer_content), home.getString(R.string.drawer_close)));
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.activity_base_drawer_content_fragment));
        assertOpens(home, NavigationDestination.PROJECTS, ProjectsActivity.class);
    }

    /**
     * "Help" in the home's toolbar shows the home's help panel over the screen (it takes the
     * fingers), whose close button closes it.
     */
    @Test
    public void helpShowsItsPanel() throws Exception {
        BaseActivity home = (BaseActivity) run();
        ViewGroup help = home.findViewById(R.id.activity_base_help_container);
        Screen.touch(Screen.find(home.findViewById(R.id.activity_base_menu_toolbar), home.getString(R.string.help)));
        Screen.find(help, home.getString(R.string.sentence_help_home) + "\n\n" + home.getString(R.string.faq_message));
        // It lies over the screen: a finger on the "Canapés" shortcut under it opens nothing.
        Screen.touch(Screen.find(home, "Canapés"));
        assertNull(shadowOf(home).getNextStartedActivity());
        Screen.touch(Screen.find(help, home.getString(R.string.close)));
        assertFalse(help.isShown());
        assertEquals(0, help.getChildCount());
    }

    /** A finger right of the open drawer's menu, over the home's "Canapés" shortcut. */
    static void touchRightOfTheMenu(BaseActivity home) throws InterruptedException {
        View shortcut = (View) Screen.find(home, "Canapés").getParent();
        View menu = home.findViewById(R.id.activity_base_drawer_menu);
        int[] at = new int[2];
        menu.getLocationInWindow(at);
        float right = at[0] + menu.getWidth();
        shortcut.getLocationInWindow(at);
        Screen.touch(menu, (right + at[0] + shortcut.getWidth()) / 2f, at[1] + shortcut.getHeight() / 2f);
    }

    /** A finger on the drawer's row of [destination], the drawer open. */
    public static void touchRow(BaseActivity from, NavigationDestination destination) throws InterruptedException {
        ((DrawerLayout) from.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        Screen.settle();
        Screen.touch(Screen.find(from.findViewById(R.id.activity_base_drawer_menu),
                from.getString(MenuItem2.MenuItemFactory.getItem(destination).getLabelRes())));
    }

    private static void assertOpens(BaseActivity from, NavigationDestination destination,
            Class<? extends Activity> screen) throws InterruptedException {
        touchRow(from, destination);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(destination.name(), screen.getName(), started.getComponent().getClassName());
        // The screen opens from the intent the drawer sent.
        Robolectric.buildActivity(screen, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
