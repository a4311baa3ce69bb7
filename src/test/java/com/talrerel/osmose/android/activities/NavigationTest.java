package com.talrerel.osmose.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.menu.MenuItem2;
import app.menu.NavigationDestination;
import start.AppStart;

/**
 * From the home screen the program opens (start, login and download of the sample catalog), the
 * drawer's entries open their screens.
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
