package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.configurator.CatalogViewMode;
import app.ui2.FurnitureDatasheetFragment;

import app.database.DatabaseManager;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.BookmarksActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.HomeActivityPortrait;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The catalog screens on the stand-in server's sample catalog, downloaded into the catalog cache:
 * browsing catalogs, categories and furnitures, a furniture's datasheet, the bookmarks list and the
 * home page's shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogScreensTest {
    private SampleCatalog sample;

    @Before
    public void download() throws Exception {
        sample = SampleCatalog.download();
    }

    @After
    public void stop() {
        sample.close();
    }

    /** Lets the main looper and the background loads run for a while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void shownTexts(View view, List<String> into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The texts shown in the screen's content. */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        shownTexts(activity.findViewById(R.id.content_frame), texts);
        return texts;
    }

    private static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row that shows the text, as a finger would. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = shownText(activity.findViewById(R.id.content_frame), text);
        assertNotNull(text + " is not shown", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    @Test
    public void catalogOpensCategoriesThenTheirFurnitures() throws Exception {
        CatalogActivity catalog = open(CatalogActivity.class);
        assertTrue(texts(catalog).containsAll(List.of("Salon", "Salle à manger")));

        tap(catalog, "Salon");
        assertTrue(texts(catalog).containsAll(List.of("Canapés", "Fauteuils")));
        assertFalse(texts(catalog).contains("Tables"));

        tap(catalog, "Canapés");
        assertTrue(texts(catalog).containsAll(List.of("Bergen", "Oslo")));
        assertFalse(texts(catalog).contains("Nora"));
    }

    @Test
    public void furnitureOpensItsDatasheet() throws Exception {
        CatalogActivity catalog = open(CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Canapés");

        tap(catalog, "Oslo");

        FurnitureDatasheetFragment datasheet = (FurnitureDatasheetFragment) ((BaseActivity) catalog)
                .getController(CatalogViewMode.DATASHEET_IN_ACTIVITY);
        assertEquals("Oslo", datasheet.furnitureState.configuration.furniture().name());
        assertTrue(catalog.findViewById(R.id.fragment_description_recycler).isShown());
        assertFalse(texts(catalog).contains("Bergen"));
        // Its buttons: the bookmark first.
        assertTrue(texts(catalog).contains(catalog.getString(R.string.favorite)));
    }

    @Test
    public void datasheetBookmarkButtonPutsTheFurnitureInTheBookmarks() throws Exception {
        CatalogActivity catalog = open(CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Canapés");
        tap(catalog, "Oslo");

        tap(catalog, catalog.getString(R.string.favorite));

        assertTrue(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        List<String> texts = texts(open(BookmarksActivity.class));
        assertTrue(texts.contains("Oslo"));
        assertFalse(texts.contains("Bergen"));
    }

    @Test
    public void homeShortcutOpensItsCategory() throws Exception {
        HomeActivityPortrait home = open(HomeActivityPortrait.class);
        assertTrue(texts(home).contains("Canapés"));

        tap(home, "Canapés");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !CatalogActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, next).setup().get();
        settle();
        assertTrue(texts(catalog).containsAll(List.of("Bergen", "Oslo")));
        assertFalse(texts(catalog).contains("Nora"));
    }
}
