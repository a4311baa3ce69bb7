package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;

import app.database.DatabaseManager;
import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import start.AppStart;

/**
 * From the program's start: the drawer's catalog lists the catalogs, a catalog its categories, a
 * category its furnitures; a furniture's datasheet shows its photo, its price in the catalog's currency, its
 * reference, width and description, its cart button; its bookmark button toggles the bookmark, and its
 * "Display in 3D" button opens the configurator on it.
 */
public class DatasheetTest extends AppStart {
    /** The sample's data with a second photo of Oslo (its side photo, after the front one). */
    @BeforeClass
    public static void startServer() throws Exception {
        File data = SampleCatalog.edited("documents.json", "[\n", "[\n {\"id\": 41, \"type\": \"photo\", \"fileable_type\": \"furniture\", "
                + "\"fileable_id\": 100, \"file_url\": \"files/photos/sofa_bergen.png\", \"file_size\": 123, \"position\": 2, "
                + "\"updated_at\": \"2026-01-10T09:00:00Z\"},\n");
        serve(data);
    }

    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        // Browsing: the catalogs, a catalog's categories, a category's furnitures.
        find(catalog, "Salon");
        assertTrue(texts(catalog).contains("Salle à manger"));
        tap(catalog, "Salon");
        find(catalog, "Canapés");
        assertTrue(texts(catalog).contains("Fauteuils"));
        assertFalse(texts(catalog).contains("Tables"));
        tap(catalog, "Canapés");
        find(catalog, "Bergen");
        assertFalse(texts(catalog).contains("Nora"));

        tap(catalog, "Oslo");
        find(catalog, "SOF-OSLO");

        List<String> texts = texts(catalog);
        assertTrue(texts.toString(), texts.containsAll(List.of("Oslo", "EUR 1290", "SOF-OSLO", "Canapé trois places, lin lavé.")));
        assertFalse(texts.contains("Bergen"));
        assertTrue(texts.toString(), texts.contains(catalog.getString(R.string.add_to_cart)));
        // Its width, in the catalog's unit (the sample's catalogs give none: centimetres).
        assertTrue(texts.toString(), texts.contains("220 cm"));
        // Its photo, from the downloaded file of the sample's photo of Oslo.
        ImageView photo = catalog.findViewById(R.id.fragment_description_photo);
        Screen.settleUntil(() -> photo.getDrawable() != null);
        assertTrue(photo.isShown());
        assertNotNull(photo.getDrawable());

        // The bookmark button puts the furniture in the bookmarks and takes it out again.
        View bookmark = find(catalog, catalog.getString(R.string.favorite));
        tap(bookmark);
        Screen.settleUntil(() -> DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        assertTrue(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        tap(find(catalog, catalog.getString(R.string.favorite)));
        Screen.settleUntil(() -> !DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        assertFalse(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));

        // "Display in 3D" opens the configurator on Oslo (not parametric: no dimensions asked).
        tap(find(catalog, catalog.getString(R.string.display_in_3d)));
        Screen.settleUntil(() -> shadowOf(catalog).peekNextStartedActivity() != null);
        Intent started = shadowOf(catalog).getNextStartedActivity();
        assertEquals(ConfiguratorActivity.class.getName(), started.getComponent().getClassName());
        Configuration shown = ((ConfiguratorPresenter) AppContext.presenter()).pendingLoad.getSecond()
                .project.allConfigurations().get(0);
        assertEquals(100L, shown.furniture().id());
        assertNull(shown.parametricInformation());
    }

    /** From the start, the home's shortcut to the sofas, then Oslo's datasheet. */
    private CatalogActivity openOslo() throws Exception {
        Screen.touch(run(), "Canapés");
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, Screen.started(CatalogActivity.class)).setup().get();
        Screen.touch(catalog, "Oslo");
        find(catalog, "SOF-OSLO");
        return catalog;
    }

    /**
     * From the home's shortcut to the sofas, Oslo's datasheet shows its side photo in the album: a strip
     * that scrolls sideways, its photo at its size.
     */
    @Test
    public void theAlbumShowsTheSidePhoto() throws Exception {
        CatalogActivity catalog = openOslo();
        RecyclerView album = catalog.findViewById(R.id.fragment_description_album_recycler);
        Screen.settleUntil(() -> album.getChildCount() > 0
                && ((ImageView) album.getChildAt(0).findViewById(R.id.item_simple_photo_image)).getDrawable() != null);
        assertTrue(album.isShown());
        assertTrue(album.getLayoutManager().canScrollHorizontally());
        assertEquals(1, album.getChildCount());
        ImageView photo = album.getChildAt(0).findViewById(R.id.item_simple_photo_image);
        assertTrue(photo.getWidth() + "x" + photo.getHeight(), photo.getWidth() > 0 && photo.getHeight() > 0);
        assertTrue(photo.isShown());
        assertNotNull(photo.getDrawable());
    }

    /** The same on a tablet. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void theAlbumShowsTheSidePhotoOnATablet() throws Exception {
        theAlbumShowsTheSidePhoto();
    }

    /**
     * A finger held on Oslo's album photo opens its full album over the datasheet: Oslo's one album photo,
     * drawn of the datasheet screen's height, over an opaque background of its own that covers the sheet's
     * controls; a tap on the photo closes it, back to the datasheet, and so does Back.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLongPressOnTheAlbumPhotoShowsTheFullAlbum() throws Exception {
        CatalogActivity catalog = openOslo();
        ImageView photo = holdTheAlbumPhoto(catalog);
        View datasheet = (View) catalog.findViewById(R.id.fragment_description_recycler).getParent();
        assertTrue(photo.getHeight() + " of " + datasheet.getHeight(), photo.getHeight() > 0 && photo.getHeight() == datasheet.getHeight());
        assertTrue(photo.isShown());
        assertNotNull(photo.getDrawable());
        View album = (View) catalog.findViewById(R.id.fragment_fullscreen_album_pager).getParent();
        assertEquals(0xFF, ((ColorDrawable) album.getBackground()).getAlpha());
        for (int control : new int[] {R.string.favorite, R.string.add_to_cart, R.string.request_info}) {
            assertTrue(catalog.getString(control) + " in sight", within(find(catalog, catalog.getString(control)), album));
        }

        Screen.touch(photo);
        assertNull(catalog.findViewById(R.id.fragment_fullscreen_album_pager));
        assertTrue(texts(catalog).contains("SOF-OSLO"));
        holdTheAlbumPhoto(catalog);
        catalog.onBackPressed();
        Screen.settleUntil(() -> catalog.findViewById(R.id.fragment_fullscreen_album_pager) == null);
        assertNull(catalog.findViewById(R.id.fragment_fullscreen_album_pager));
    }

    /** The same on a tablet. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aLongPressOnTheAlbumPhotoShowsTheFullAlbumOnATablet() throws Exception {
        aLongPressOnTheAlbumPhotoShowsTheFullAlbum();
    }

    /** A finger held on the datasheet's album photo, past the long-press timeout: the full album's photo. */
    private static ImageView holdTheAlbumPhoto(CatalogActivity catalog) throws Exception {
        RecyclerView strip = catalog.findViewById(R.id.fragment_description_album_recycler);
        Screen.settleUntil(() -> strip.getChildCount() > 0);
        // The finger goes down on the photo, stays past the long-press timeout, and lifts.
        View held = strip.getChildAt(0);
        int[] at = new int[2];
        held.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + held.getWidth() / 2f, at[1] + held.getHeight() / 2f, 0);
            held.getRootView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        }
        Screen.settleUntil(() -> catalog.findViewById(R.id.fragment_fullscreen_album_pager) != null);
        ViewGroup pager = catalog.findViewById(R.id.fragment_fullscreen_album_pager);
        Screen.settleUntil(() -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.item_simple_photo_image)).getDrawable() != null);
        assertEquals(1, pager.getChildCount());
        return pager.getChildAt(0).findViewById(R.id.item_simple_photo_image);
    }

    /** Whether the view shows nowhere outside the other's area of the window (the other lies on top). */
    private static boolean within(View view, View other) {
        Rect seen = new Rect();
        Rect area = new Rect();
        other.getGlobalVisibleRect(area);
        return !view.getGlobalVisibleRect(seen) || area.contains(seen);
    }
}
