package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertFalse;

import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: on a category of categories (the sample's Salon), "view all products"
 * (CatalogItemClickListener) lists the furnitures of all its categories in place of them.
 */
public class CatalogSeeAllTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        find(catalog, "Canapés");

        tap(catalog.findViewById(R.id.fragment_catalog_all_button));
        find(catalog, "Oslo");
        find(catalog, "Bergen");
        assertFalse(texts(catalog).toString(), texts(catalog).contains("Canapés"));
    }
}
