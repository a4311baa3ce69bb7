package app.catalog;

import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertTrue;

import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.List;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: a furniture's datasheet shows its price in the catalog's currency with
 * its tax note, its reference and description, and its bookmark and cart buttons.
 */
public class DatasheetTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Canapés");

        tap(catalog, "Oslo");

        List<String> texts = texts(catalog);
        assertTrue(texts.toString(), texts.containsAll(List.of("Oslo", "EUR 1290", "SOF-OSLO", "Canapé trois places, lin lavé.")));
        assertTrue(texts.toString(), texts.containsAll(List.of(catalog.getString(R.string.favorite), catalog.getString(R.string.add_to_cart))));
    }
}
