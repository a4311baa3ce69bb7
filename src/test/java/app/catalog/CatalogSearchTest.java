package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.catalog.ui.CatalogResultsHolder;
import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.furniture.SearchField;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Field;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: in a catalog, the search panel offers the catalog's search fields
 * (the name and the width range of the sample's Salon), and applying them lists the catalog's
 * furnitures that match, or none.
 */
public class CatalogSearchTest extends AppStart {
    /** The text inputs the catalog screen's search panel shows, by the field they fill. */
    static Map<SearchField, EditText[]> inputs(CatalogActivity catalog) {
        Map<SearchField, EditText[]> inputs = new EnumMap<>(SearchField.class);
        for (Fragment fragment : catalog.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CatalogFragment) {
                CatalogResultsHolder holder = (CatalogResultsHolder) ((CatalogFragment) fragment).viewHelper.getContent();
                for (Map.Entry<Field<?>, EditText[]> entry : holder.presenter.getFields().entrySet()) {
                    assertTrue(entry.getValue()[0].isShown());
                    inputs.put((SearchField) entry.getKey().predefined, entry.getValue());
                }
            }
        }
        return inputs;
    }

    /** In the catalog screen, searches the Salon by a name from its search panel. */
    static void searchSalonByName(CatalogActivity catalog, String name) throws InterruptedException {
        tap(catalog, "Salon");
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));
        inputs(catalog).get(SearchField.NAME)[0].setText(name);
        tap(catalog.findViewById(R.id.string_search_apply));
    }

    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");

        tap(catalog.findViewById(R.id.fragment_catalog_search_button));
        Map<SearchField, EditText[]> inputs = inputs(catalog);
        assertEquals(inputs.toString(), 2, inputs.size());
        inputs.get(SearchField.NAME)[0].setText("osl");
        tap(catalog.findViewById(R.id.string_search_apply));

        find(catalog, "Oslo");
        List<String> texts = texts(catalog);
        assertFalse(texts.toString(), texts.contains("Bergen"));

        // On the results, a width of at most 200 (cm) instead.
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));
        inputs = inputs(catalog);
        inputs.get(SearchField.NAME)[0].setText("");
        inputs.get(SearchField.X)[1].setText("200");
        tap(catalog.findViewById(R.id.string_search_apply));
        find(catalog, "Bergen");
        assertFalse(texts(catalog).toString(), texts(catalog).contains("Oslo"));
    }

    /** A search that no furniture matches lists none and says "0 Results". */
    @Test
    public void searchWithNoMatch() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        searchSalonByName(catalog, "armoire");

        find(catalog, "0 " + catalog.getString(R.string.results));
        assertFalse(texts(catalog).toString(), texts(catalog).contains("Oslo") || texts(catalog).contains("Alto"));
    }
}
