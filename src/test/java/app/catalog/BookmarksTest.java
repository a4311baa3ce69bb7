package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.database.DatabaseManager;
import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.BookmarksActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.List;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: the bookmark mark of a furniture's row in the catalog bookmarks it,
 * the drawer's bookmarks screen lists it with its mark lit, and tapping the mark there takes it
 * out of the list.
 */
public class BookmarksTest extends AppStart {
    /** The bookmark mark of the list row that shows the furniture's name. */
    private static View mark(android.app.Activity screen, String name) throws InterruptedException {
        return ((View) find(screen, name).getParent()).findViewById(R.id.item_furniture_bookmark);
    }

    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Canapés");
        View catalogMark = mark(catalog, "Oslo");
        assertTrue("the mark shows on the row", catalogMark.isShown());
        assertFalse(catalogMark.isActivated());
        tap(catalogMark);
        assertTrue(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        assertTrue("the mark is lit", mark(catalog, "Oslo").isActivated());
        assertFalse(mark(catalog, "Bergen").isActivated());

        BookmarksActivity bookmarks = openFromDrawer(catalog, NavigationDestination.BOOKMARKS, BookmarksActivity.class);
        List<String> texts = texts(bookmarks);
        assertTrue(texts.toString(), texts.contains("Oslo"));
        assertFalse(texts.contains("Bergen"));
        View mark = mark(bookmarks, "Oslo");
        assertTrue("the mark shows on the row", mark.isShown());
        assertTrue("the mark is lit", mark.isActivated());

        tap(mark);

        assertFalse(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        assertFalse(texts(bookmarks).toString(), texts(bookmarks).contains("Oslo"));
    }
}
