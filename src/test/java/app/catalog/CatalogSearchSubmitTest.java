package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;

import app.catalog.ui.CatalogResultsHolder;
import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.furniture.SearchField;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: on the search results, with the search panel open again, the search
 * button submits what was typed (CatalogSearchAction): the panel closes and the results follow
 * the new search; from a category, it opens the results of the width typed.
 */
public class CatalogSearchSubmitTest extends AppStart {

    private static CatalogResultsHolder holder(CatalogActivity catalog) {
        for (Fragment fragment : catalog.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CatalogFragment) {
                return (CatalogResultsHolder) ((CatalogFragment) fragment).viewHelper.getContent();
            }
        }
        throw new AssertionError("no catalog screen");
    }

    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        CatalogSearchTest.searchSalonByName(catalog, "osl");
        find(catalog, "Oslo");

        CatalogSearchTest.openFields(catalog);
        CatalogSearchTest.inputs(catalog).get(SearchField.NAME)[0].setText("");
        CatalogSearchTest.inputs(catalog).get(SearchField.X)[1].setText("200");
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));

        assertFalse(holder(catalog).presenter.isShown$monsieurmeuble());
        find(catalog, "Bergen");
        assertFalse(texts(catalog).toString(), texts(catalog).contains("Oslo"));
    }

    /** From a category, a width alone submitted by the search button lists the category's furnitures that fit. */
    @Test
    public void widthFromACategory() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Canapés");
        find(catalog, "Oslo");

        CatalogSearchTest.openFields(catalog);
        CatalogSearchTest.type(catalog, SearchField.X, 1, "200");
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));

        assertFalse(holder(catalog).presenter.isShown$monsieurmeuble());
        find(catalog, "Bergen");
        assertFalse(texts(catalog).toString(), texts(catalog).contains("Oslo"));
    }
}
