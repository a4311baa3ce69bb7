package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.settle;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talrerel.osmose.android.activities.CatalogActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import start.AppStart;

/**
 * From the program's start: the home screen shows the sample home page's shortcut, and tapping it
 * opens the catalog on the category it names.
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
}
