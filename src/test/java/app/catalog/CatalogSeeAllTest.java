package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.seen;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: the catalogs' level shows none of the bottom buttons; on a category of
 * categories (the sample's Salon), search and "view all products" show (a full-screen catalog has
 * no Back button), and the latter (CatalogItemClickListener) lists the furnitures of all its
 * categories in place of them.
 */
public class CatalogSeeAllTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        // The catalogs' level has neither furnitures nor categories to search or list: no buttons.
        find(catalog, "Salon");
        assertFalse(seen(catalog.findViewById(R.id.fragment_catalog_back_button)));
        assertFalse(seen(catalog.findViewById(R.id.fragment_catalog_search_button)));
        assertFalse(seen(catalog.findViewById(R.id.fragment_catalog_all_button)));
        tap(catalog, "Salon");
        find(catalog, "Canapés");
        assertFalse(seen(catalog.findViewById(R.id.fragment_catalog_back_button)));
        assertTrue(seen(catalog.findViewById(R.id.fragment_catalog_search_button)));
        assertTrue(seen(catalog.findViewById(R.id.fragment_catalog_all_button)));

        tap(catalog.findViewById(R.id.fragment_catalog_all_button));
        find(catalog, "Oslo");
        find(catalog, "Bergen");
        assertFalse(texts(catalog).toString(), texts(catalog).contains("Canapés"));
    }
}
