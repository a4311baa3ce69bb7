package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.seen;
import static app.catalog.Screen.seenTexts;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static app.catalog.Screen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import app.catalog.ui.CatalogResultsHolder;
import app.database.DatabaseManager;
import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.activities.NavigationTest;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.furniture.SearchField;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Field;

import java.nio.file.Path;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppStart;

/**
 * From the program's start: in a catalog, the search panel opens on the typed-text box and offers
 * through its toggle the catalog's search fields (the name and the width range of the sample's
 * Salon, each under its label), and applying them lists the catalog's furnitures that match, or
 * none, each row with its price; no "Loading" stays over the loaded lists, and an empty list says
 * so once. A category's furniture names read whole in their cells, and their rows take fingers.
 */
public class CatalogSearchTest extends AppStart {
    /** The sample's data with two sofas of two words after Bergen and Oslo in Salon > Canapés: Banquette Solstice, Pouf Lysefjord. */
    @BeforeClass
    public static void startServer() throws Exception {
        Path data = SampleCatalog.copy().toPath();
        String sofa = "{\"id\": %d, \"catalog_id\": 1, \"category_id\": 10, \"categories\": [10], \"name\": \"%s\", \"reference\": \"SOF-%1$d\","
                + " \"internal_reference\": \"SOF-%1$d\", \"price\": 490.0, \"vat\": 20.0, \"position\": %1$d, \"structure_id\": 301,"
                + " \"x\": 180, \"y\": 80, \"z\": 90, \"dimensions_mode\": \"classic\", \"updated_at\": \"2026-01-10T09:00:00Z\"},\n";
        SampleCatalog.replaceFirst(data.resolve("furnitures.json"), "[\n", "[\n" + String.format(sofa, 103, "Banquette Solstice") + String.format(sofa, 104, "Pouf Lysefjord"));
        serve(data.toFile());
    }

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

    /**
     * Types the text in the box [cell] of the field in the search panel shown, and empties the
     * other boxes (the panel shows the values of the catalog's last search).
     */
    static void type(CatalogActivity catalog, SearchField field, int cell, String text) {
        for (Map.Entry<SearchField, EditText[]> entry : inputs(catalog).entrySet()) {
            for (int i = 0; i < entry.getValue().length; i++) {
                entry.getValue()[i].setText(entry.getKey() == field && i == cell ? text : "");
            }
        }
    }

    /**
     * Opens the search panel on the catalog's fields: the panel opens on the typed-text box, whose
     * toggle ("Advanced search") shows them, and shows them again while they were the last shown.
     */
    static void openFields(CatalogActivity catalog) throws InterruptedException {
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));
        TextView toggle = catalog.findViewById(R.id.string_search_advanced);
        if (catalog.getString(R.string.advanced_search).contentEquals(toggle.getText())) {
            tap(toggle);
        }
    }

    /** In the catalog screen, searches the Salon by a name from its search panel (the search button submits it). */
    static void searchSalonByName(CatalogActivity catalog, String name) throws InterruptedException {
        tap(catalog, "Salon");
        openFields(catalog);
        type(catalog, SearchField.NAME, 0, name);
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));
    }

    /** The list that shows the view. */
    private static RecyclerView listOf(View view) {
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        String loading = catalog.getString(R.string.loading);
        assertFalse(seenTexts(catalog).toString(), seenTexts(catalog).contains(loading));
        tap(catalog, "Salon");
        assertFalse(seenTexts(catalog).toString(), seenTexts(catalog).contains(loading));

        // The panel opens on the typed-text box; its toggle offers the catalog's fields.
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));
        Map<SearchField, EditText[]> inputs = inputs(catalog);
        assertEquals(inputs.toString(), Collections.singleton(SearchField.SEARCH), inputs.keySet());
        assertEquals("search", String.valueOf(inputs.get(SearchField.SEARCH)[0].getHint()));
        TextView toggle = catalog.findViewById(R.id.string_search_advanced);
        assertTrue(seen(toggle));
        assertEquals(catalog.getString(R.string.advanced_search), toggle.getText().toString());
        tap(toggle);

        // The name and the width range, each under its label, which the apply button submits.
        inputs = inputs(catalog);
        assertEquals(inputs.toString(), 2, inputs.size());
        assertEquals(catalog.getString(R.string.maximum), String.valueOf(inputs.get(SearchField.X)[1].getHint()));
        List<String> labels = seenTexts(catalog);
        assertTrue(labels.toString(), labels.contains("Nom") && labels.contains("Largeur"));
        type(catalog, SearchField.NAME, 0, "osl");
        assertTrue(seen(catalog.findViewById(R.id.string_search_apply)));
        tap(catalog.findViewById(R.id.string_search_apply));

        find(catalog, "Oslo");
        assertFalse(texts(catalog).toString(), texts(catalog).contains("Bergen"));

        // Another text, in the typed-text box (the toggle leads back to it) and submitted by the search
        // button, reloads the results: a space above, the furniture, the price note, a space below.
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));
        tap(find(catalog, catalog.getString(R.string.simple_search)));
        type(catalog, SearchField.SEARCH, 0, "berg");
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));
        find(catalog, "Bergen");
        List<String> texts = seenTexts(catalog);
        assertFalse(texts.toString(), texts.contains("Oslo") || texts.contains(loading));
        String note = "* " + catalog.getString(R.string.indicated_price);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, note));
        assertEquals(4, listOf(find(catalog, note)).getChildCount());
        // The furniture's row shows its price, which the note qualifies.
        TextView price = ((View) find(catalog, "Bergen").getParent()).findViewById(R.id.item_furniture_price_new);
        assertTrue(seen(price));
        assertTrue(price.getText().toString(), price.getText().toString().matches(".*990.*"));
    }

    /** An empty category says so, once. */
    @Test
    public void emptyCategory() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Fauteuils");

        String empty = catalog.getString(R.string.catalog_empty);
        assertTrue(seen(find(catalog, empty)));
        assertEquals(seenTexts(catalog).toString(), 1, Collections.frequency(seenTexts(catalog), empty));
    }

    /** A search from a category that no furniture matches lists none and says "0 Results", once. */
    @Test
    public void searchWithNoMatch() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Canapés");
        find(catalog, "Oslo");
        openFields(catalog);
        type(catalog, SearchField.NAME, 0, "armoire");
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));

        String none = "0 " + catalog.getString(R.string.results);
        assertTrue(seen(find(catalog, none)));
        List<String> texts = seenTexts(catalog);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, none));
        assertFalse(texts.toString(), texts.contains("Oslo") || texts.contains("Bergen"));
    }

    /**
     * Each word of Canapés' two-word names under [root] fits its name's width, at half its text size a
     * letter, as a Latin font's letters average (the tests' legacy graphics measure no font).
     */
    private static void assertNamesWhole(View root) throws InterruptedException {
        for (String name : new String[] {"Banquette Solstice", "Pouf Lysefjord"}) {
            TextView text = (TextView) find(root, name);
            for (String word : name.split(" ")) {
                assertTrue(name + ": " + text.getWidth() + " px", text.getWidth() >= text.getTextSize() / 2 * word.length());
            }
        }
    }

    /**
     * The names of a category's furnitures read whole in their cells, on a line of their own: in the
     * catalog screen on a phone, in a phone's drawer panel and in the default window's catalog screen;
     * on the phone a finger on a row's mark bookmarks it, on its 3D button opens the configurator, on
     * its name its datasheet.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void namesReadWhole() throws Exception {
        BaseActivity home = (BaseActivity) run();
        CatalogActivity catalog = openFromDrawer(home, NavigationDestination.CATALOG, CatalogActivity.class);
        touch(catalog, "Salon");
        touch(catalog, "Canapés");
        assertNamesWhole(catalog.findViewById(R.id.content_frame));
        View row = (View) find(catalog, "Pouf Lysefjord").getParent();
        touch(row.findViewById(R.id.item_furniture_bookmark));
        Screen.settleUntil(() -> DatabaseManager.getInstance().bookmarksTable().isBookmarked(104L));
        assertTrue(DatabaseManager.getInstance().bookmarksTable().isBookmarked(104L));
        touch(row.findViewById(R.id.item_furniture_visualize));
        assertEquals(ConfiguratorActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());
        touch(catalog, "Pouf Lysefjord");
        find(catalog, "SOF-104");

        NavigationTest.touchRow(home, NavigationDestination.SEARCH);
        View panel = home.findViewById(R.id.activity_base_drawer_content);
        touch(find(panel, "Salon"));
        touch(find(panel, "Canapés"));
        assertNamesWhole(panel);

        RuntimeEnvironment.setQualifiers("w320dp-h470dp-mdpi");
        catalog = openFromDrawer(home, NavigationDestination.CATALOG, CatalogActivity.class);
        touch(catalog, "Salon");
        touch(catalog, "Canapés");
        assertNamesWhole(catalog.findViewById(R.id.content_frame));
    }
}
