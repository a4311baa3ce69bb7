package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.settle;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import start.AppStart;

/**
 * From the program's start: the home screen shows the sample home page's shortcut, and tapping it
 * opens the catalog on the category it names; its "Trends" button shows the slides.
 */
public class HomeShortcutTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        android.app.Activity home = run();

        tap(home, "Canapés");

        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !CatalogActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(next);
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, next).setup().get();
        settle();
        find(catalog, "Oslo");
        List<String> texts = texts(catalog);
        assertTrue(texts.toString(), texts.contains("Bergen"));
        assertFalse(texts.contains("Nora"));
    }

    /** The home's "Trends" button opens the panel of the slides: the sample's home page is one. */
    @Test
    public void trendsShowTheSlides() throws Exception {
        android.app.Activity home = run();

        tap(home.findViewById(R.id.fragment_home_secondary_button));

        ViewGroup slides = home.findViewById(R.id.fragment_home_slides_recycler);
        assertNotNull("no slides panel", slides);
        assertEquals(0f, ((android.view.View) home.findViewById(R.id.fragment_home_secondary_container)).getTranslationY(), 0f);
        assertEquals(1, slides.getChildCount());
        assertTrue(slides.getChildAt(0).findViewById(R.id.item_slide_photo).isShown());
    }
}
