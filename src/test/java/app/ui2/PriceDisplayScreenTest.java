/*
 * Starts the app with the sample catalog and reads a sofa's and a table's price text through
 * FurniturePrices, then changes settings rows and reads them again. Switching off the first
 * catalog's price display makes the sofa's price null while the table's stays; a coefficient typed
 * for the second catalog changes the table's price text. Last, it opens the sofa's datasheet from
 * the drawer and checks that no price is among its texts.
 */
package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.catalog.Screen;
import app.catalog2.DisplayableFilter;
import app.catalog2.RoomFilter;
import app.datalayer.factory.DataLayer;
import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.price.FurniturePrices;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Category;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.util.List;

import org.junit.Test;

/**
 * From the program's start, the price management of the settings: a catalog's prices switched off
 * are no longer shown (nor on its datasheets), the other catalog's are, with the coefficient given for it.
 */
public class PriceDisplayScreenTest extends SettingsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        // The sofa is in catalog 1, category 10, and the table in catalog 2, category 20, as the
        // helper below looks them up.
        Furniture sofa = furniture(1L, 10L, "Oslo");
        Furniture table = furniture(2L, 20L, "Nora");
        assertNotNull(FurniturePrices.priceAsString(sofa));
        Catalog living = DataLayer.getCatalogData().getCatalogById(1L);
        Catalog dining = DataLayer.getCatalogData().getCatalogById(2L);

        List<View> rows = openSettings();
        // The search starts after the row labelled with the catalog's name, so that catalog's own
        // switch is clicked, not the first price switch in the list.
        row(rows, living.name, string(R.string.display_prices)).findViewById(R.id.item_settings_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(FurniturePrices.priceAsString(sofa));
        String tablePrice = FurniturePrices.priceAsString(table);
        assertTrue(tablePrice, tablePrice.contains("640"));

        EditText coefficient = row(rows, dining.name, string(R.string.catalog_coefficient)).findViewById(R.id.item_settings_decimal);
        // Nothing confirms the field: after the text is set and the main looper idles, the new
        // coefficient is expected to be in effect.
        coefficient.setText("1.5");
        shadowOf(Looper.getMainLooper()).idle();
        // The coefficient applies to the price less its ecotax: (640 - 6) x 1.5 + 6.
        tablePrice = FurniturePrices.priceAsString(table);
        assertTrue(tablePrice, tablePrice.contains("957"));

        // Oslo's datasheet shows no price.
        CatalogActivity catalog = Screen.openFromDrawer(home, NavigationDestination.CATALOG, CatalogActivity.class);
        Screen.tap(catalog, "Salon");
        Screen.tap(catalog, "Canapés");
        Screen.tap(catalog, "Oslo");
        // Waits for the datasheet by its reference before its texts are read.
        Screen.find(catalog, "SOF-OSLO");
        assertFalse(Screen.texts(catalog).toString(), Screen.texts(catalog).contains("EUR 1290"));
    }

    /** The furniture [name] of the sample catalog's category [categoryId]. */
    private static Furniture furniture(long catalogId, long categoryId, String name) {
        // Walks the catalog's categories to the one with [categoryId], then returns the first of
        // its items named [name]. blockingFirst takes the first list each observable emits, and
        // items are loaded with every filter value let through except rooms. A missing category or
        // name ends in the AssertionError below.
        Catalog catalog = DataLayer.getCatalogData().getCatalogById(catalogId);
        for (Category category : DataLayer.getCategoryData().observeCategories(catalog).blockingFirst()) {
            if (category.id() != categoryId) {
                continue;
            }
            for (Furniture furniture : DataLayer.getFurnitureData().loadItems(category, null, DisplayableFilter.ALL, RoomFilter.EXCLUDE_ROOMS).blockingFirst()) {
                if (name.equals(furniture.name())) {
                    return furniture;
                }
            }
        }
        throw new AssertionError("no furniture " + name);
    }
}
