package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.seen;
import static app.catalog.Screen.seenTexts;
import static app.catalog.Screen.started;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.database.DatabaseManager;
import app.menu.NavigationDestination;
import app.visualization.ConfiguratorScreen;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.BookmarksActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * From the program's start: the bookmark mark of a furniture's row in the catalog bookmarks it,
 * the drawer's bookmarks screen lists it with its mark lit; the row's 3D button opens it (a
 * parametric furniture opens the catalog on its dimensions first), and tapping the mark takes it
 * out of the list, which, empty, says so.
 */
public class BookmarksTest extends ConfiguratorScreen {
    /** The bookmark mark of the list row that shows the furniture's name. */
    private static View mark(android.app.Activity screen, String name) throws InterruptedException {
        return ((View) find(screen, name).getParent()).findViewById(R.id.item_furniture_bookmark);
    }

    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Rangements");
        View catalogMark = mark(catalog, "Alto");
        assertTrue("the mark shows on the row", catalogMark.isShown());
        assertFalse(catalogMark.isActivated());
        tap(catalogMark);
        Screen.settleUntil(() -> DatabaseManager.getInstance().bookmarksTable().isBookmarked(102L));
        assertTrue(DatabaseManager.getInstance().bookmarksTable().isBookmarked(102L));
        assertTrue("the mark is lit", mark(catalog, "Alto").isActivated());
        assertFalse(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));

        BookmarksActivity bookmarks = openFromDrawer(catalog, NavigationDestination.BOOKMARKS, BookmarksActivity.class);
        find(bookmarks, "Alto");
        List<String> texts = texts(bookmarks);
        assertTrue(texts.toString(), texts.contains("Alto"));
        assertFalse(texts.contains("Oslo"));
        View mark = mark(bookmarks, "Alto");
        assertTrue("the mark shows on the row", mark.isShown());
        assertTrue("the mark is lit", mark.isActivated());

        // The row's 3D button: Alto's dimensions are asked first, in the catalog.
        tap(((View) find(bookmarks, "Alto").getParent()).findViewById(R.id.item_furniture_visualize));
        Screen.settleUntil(() -> shadowOf(bookmarks).peekNextStartedActivity() != null);
        Intent started = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(CatalogActivity.class.getName(), started.getComponent().getClassName());
        CatalogActivity steps = Robolectric.buildActivity(CatalogActivity.class, started).setup().get();
        find(steps, steps.getString(R.string.dimensions_of_the_niche));

        tap(mark);
        Screen.settleUntil(() -> !DatabaseManager.getInstance().bookmarksTable().isBookmarked(102L) && !texts(bookmarks).contains("Alto"));

        assertFalse(DatabaseManager.getInstance().bookmarksTable().isBookmarked(102L));
        assertFalse(texts(bookmarks).toString(), texts(bookmarks).contains("Alto"));
        // It was the last: the screen shows its empty state, which leads to the catalog.
        assertTrue(seenTexts(bookmarks).toString(), seen(find(bookmarks, bookmarks.getString(R.string.catalog))));
    }

    /**
     * Alto (id 102) bookmarked before Oslo (id 100), from their rows in the catalog: the bookmarks
     * the server is sent hold them in that order. Both are taken out again from the bookmarks screen.
     */
    @Test
    public void theBookmarksGoInTheOrderTheyWereBookmarked() throws Exception {
        home = (BaseActivity) run();
        String user = home.getString(R.string.default_login);
        CatalogActivity catalog = openFromDrawer(home, NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Rangements");
        tap(mark(catalog, "Alto"));
        Screen.settleUntil(() -> List.of(102L).equals(server.bookmarks(user)));
        catalog = openFromDrawer(catalog, NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Canapés");
        tap(mark(catalog, "Oslo"));
        Screen.settleUntil(() -> server.bookmarks(user).size() == 2);
        assertEquals(List.of(102L, 100L), server.bookmarks(user));

        BookmarksActivity bookmarks = openFromDrawer(catalog, NavigationDestination.BOOKMARKS, BookmarksActivity.class);
        tap(mark(bookmarks, "Alto"));
        Screen.settleUntil(() -> List.of(100L).equals(server.bookmarks(user)) && !texts(bookmarks).contains("Alto"));
        tap(mark(bookmarks, "Oslo"));
        Screen.settleUntil(() -> List.of().equals(server.bookmarks(user)));
        assertEquals(List.of(), server.bookmarks(user));
    }

    /**
     * On a tablet (its configurator shows the BOOKMARKS button), logged in from the start: Oslo
     * bookmarked from its datasheet, Bergen from the configurator, then Oslo and Bergen taken out from
     * the bookmarks list; after each change the stand-in server holds the user's bookmarks.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void theServerKeepsTheUsersBookmarks() throws Exception {
        home = (BaseActivity) run();
        String user = home.getString(R.string.default_login);
        Screen.touch(home, "Canapés");
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, started(CatalogActivity.class)).setup().get();
        Screen.touch(catalog, "Oslo");
        Screen.touch(catalog, catalog.getString(R.string.favorite));
        Screen.settleUntil(() -> List.of(100L).equals(server.bookmarks(user)));
        assertEquals(List.of(100L), server.bookmarks(user));

        // Display in 3D, NEXT PRODUCT (Bergen, the other sofa of Canapés): its BOOKMARKS button shows once it is loaded.
        Screen.touch(catalog, catalog.getString(R.string.display_in_3d));
        openConfigurator();
        ConfiguratorPresenter presenter = AppContext.presenter();
        touchIcon(ControlsScreen.NEXT_PRODUCT);
        framesUntil(() -> presenter.projectStateStore.configurationSelection.getSingleConfiguration() != null
                && presenter.projectStateStore.configurationSelection.getSingleConfiguration().furniture().id() == 101L);
        framesUntil(() -> control(ControlsScreen.BOOKMARKS).isShown());
        touchIcon(ControlsScreen.BOOKMARKS);
        framesUntil(() -> List.of(100L, 101L).equals(server.bookmarks(user)));
        assertEquals(List.of(100L, 101L), server.bookmarks(user));

        // The drawer's Favorites (beside its menu on a tablet): Oslo's mark takes it out.
        BaseActivity configurator = screen.get();
        ((DrawerLayout) configurator.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        Screen.settle();
        Screen.touch(find(configurator.findViewById(R.id.activity_base_drawer_menu), configurator.getString(R.string.favorite)));
        View list = configurator.findViewById(R.id.activity_base_drawer_content);
        find(list, "Bergen");
        Screen.touch(((View) find(list, "Oslo").getParent()).findViewById(R.id.item_furniture_bookmark));
        Screen.settleUntil(() -> List.of(101L).equals(server.bookmarks(user)));
        assertEquals(List.of(101L), server.bookmarks(user));
        // Bergen's too, the last: the server holds none (and the class's other test, in this process's
        // database, starts with no bookmark).
        Screen.touch(((View) find(list, "Bergen").getParent()).findViewById(R.id.item_furniture_bookmark));
        Screen.settleUntil(() -> List.of().equals(server.bookmarks(user)));
        assertEquals(List.of(), server.bookmarks(user));
    }
}
