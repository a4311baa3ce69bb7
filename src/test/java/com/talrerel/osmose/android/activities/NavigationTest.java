package com.talrerel.osmose.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
 * drawer's entries open their screens (settings, web pages and "Open a project": their own tests).
 */
public class NavigationTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        BaseActivity home = (BaseActivity) run();
        assertOpens(home, NavigationDestination.CATALOG, CatalogActivity.class);
        assertOpens(home, NavigationDestination.CART, CartActivity.class);
        assertOpens(home, NavigationDestination.BOOKMARKS, BookmarksActivity.class);
        assertOpens(home, NavigationDestination.PROJECTS, ProjectsActivity.class);
        assertOpens(home, NavigationDestination.HOME, HomeActivityPortrait.class);
        // The search opens beside the menu of the open drawer, on the catalogs to search in.
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        home.getDrawerManager().onMenuItemSelected(MenuItem2.MenuItemFactory.getItem(NavigationDestination.SEARCH));
        Screen.settle();
        Fragment search = home.getSupportFragmentManager().findFragmentById(R.id.activity_base_drawer_content_fragment);
        assertTrue(search instanceof CatalogFragment);
        assertTrue(search.getView().isShown());
    }

    private static void assertOpens(BaseActivity from, NavigationDestination destination,
            Class<? extends Activity> screen) {
        from.getDrawerManager().onMenuItemSelected(MenuItem2.MenuItemFactory.getItem(destination));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(destination.name(), screen.getName(), started.getComponent().getClassName());
        // The screen opens from the intent the drawer sent.
        Robolectric.buildActivity(screen, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
