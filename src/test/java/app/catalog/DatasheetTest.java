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
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.List;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: the drawer's catalog lists the catalogs, a catalog its categories, a
 * category its furnitures; a furniture's datasheet shows its price in the catalog's currency, its
 * reference and description, its cart button, and its bookmark button toggles the bookmark.
 */
public class DatasheetTest extends AppStart {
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

        List<String> texts = texts(catalog);
        assertTrue(texts.toString(), texts.containsAll(List.of("Oslo", "EUR 1290", "SOF-OSLO", "Canapé trois places, lin lavé.")));
        assertFalse(texts.contains("Bergen"));
        assertTrue(texts.toString(), texts.contains(catalog.getString(R.string.add_to_cart)));

        // The bookmark button puts the furniture in the bookmarks and takes it out again.
        View bookmark = find(catalog, catalog.getString(R.string.favorite));
        tap(bookmark);
        assertTrue(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        tap(find(catalog, catalog.getString(R.string.favorite)));
        assertFalse(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
    }
}
