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
import com.talrerel.osmose.core.model.enums.furniture.SearchField;

import org.junit.Test;

import start.AppStart;

/** From the program's start: a catalog search that no furniture matches lists none and says "0 Results". */
public class CatalogSearchEmptyTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));
        CatalogSearchTest.inputs(catalog).get(SearchField.NAME)[0].setText("armoire");
        tap(catalog.findViewById(R.id.string_search_apply));

        find(catalog, "0 " + catalog.getString(R.string.results));
        assertFalse(texts(catalog).toString(), texts(catalog).contains("Oslo") || texts(catalog).contains("Alto"));
    }
}
