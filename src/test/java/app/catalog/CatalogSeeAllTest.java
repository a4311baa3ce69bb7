package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.seen;
import static app.catalog.Screen.started;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static app.catalog.Screen.touch;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.NavigationTest;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.furniture.SearchField;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import start.AppStart;

/**
 * From the program's start: the catalogs' level shows none of the bottom buttons; on a category of
 * categories (the sample's Salon), search and "view all products" show (a full-screen catalog has
 * no Back button), and the latter (CatalogItemClickListener) lists the furnitures of all its
 * categories in place of them.
 */
public class CatalogSeeAllTest extends AppStart {
    /**
     * The sample's data with a category of categories in the Salon: "Assises nordiques en laine bouillie"
     * (short name "Assises", a home shortcut) holds "Fauteuils Islande" (Hekla, Katla) and "Tabourets Feroe" (Vagar,
     * Pouf Vik); Fauteuils holds Pouf Kiruna.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String row = "\"updated_at\": \"2026-01-10T09:00:00Z\"}";
        File data = SampleCatalog.edited("categories.json", "[\n", "[\n"
                + "{\"id\": 13, \"catalog_id\": 1, \"parent_id\": null, \"name\": \"Assises nordiques en laine bouillie\", \"short_name\": \"Assises\", "
                + "\"position\": 0, \"position2\": 0, " + row + ",\n"
                + "{\"id\": 14, \"catalog_id\": 1, \"parent_id\": 13, \"name\": \"Fauteuils Islande\", \"position\": 1, \"position2\": 1, " + row + ",\n"
                + "{\"id\": 15, \"catalog_id\": 1, \"parent_id\": 13, \"name\": \"Tabourets Feroe\", \"position\": 2, \"position2\": 2, " + row + ",\n");
        String furnitures = "";
        Object[][] rows = {{110, 14, "Hekla", 845.50}, {111, 14, "Katla", 912.00}, {112, 15, "Vagar", 78.40}, {113, 15, "Pouf Vik", 99.90}, {114, 11, "Pouf Kiruna", 120.00}};
        for (Object[] f : rows) {
            furnitures += "{\"id\": " + f[0] + ", \"catalog_id\": 1, \"category_id\": " + f[1] + ", \"categories\": [" + f[1] + "], \"name\": \"" + f[2]
                    + "\", \"reference\": \"ASS-" + f[0] + "\", \"internal_reference\": \"ASS-" + f[0] + "\", \"price\": " + f[3]
                    + ", \"ecotax\": 0, \"vat\": 20.0, \"position\": " + f[0] + ", \"x\": 80, \"y\": 90, \"z\": 80, \"dimensions_mode\": \"classic\", " + row + ",\n";
        }
        Path furnitureFile = data.toPath().resolve("furnitures.json");
        Files.writeString(furnitureFile, Files.readString(furnitureFile).replaceFirst("\\[\n", "[\n" + furnitures));
        Path homepages = data.toPath().resolve("homepages.json");
        Files.writeString(homepages, Files.readString(homepages).replaceFirst("\"shortcuts\": \\[", "\"shortcuts\": ["
                + "{\"id\": 6, \"title\": \"Assises\", \"category_id\": 13, \"homepage_id\": 1, \"photo_scale_policy\": \"fit_center\", \"subtitle\": \"Nos assises\"},"));
        serve(data);
    }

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

    /**
     * The home shortcut to a category of categories lists its two categories, the catalog's help panel over
     * them the first time (its close button closes it); a finger on one (a category
     * of furnitures) lists its furnitures with their prices. The home's Catalog panel leads there the same way.
     */
    @Test
    public void aCategoryOfCategoriesListsThem() throws Exception {
        android.app.Activity home = run();
        touch(home, "Assises");
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, started(CatalogActivity.class)).setup().get();
        find(catalog, "Fauteuils Islande");
        find(catalog, "Tabourets Feroe");
        // The first time, the catalog's help panel shows over the categories; its close button closes it.
        ViewGroup help = catalog.findViewById(R.id.activity_base_help_container);
        find(help, catalog.getString(R.string.sentence_help_catalog) + "\n\n" + catalog.getString(R.string.faq_message));
        touch(find(help, catalog.getString(R.string.close)));
        assertFalse(help.isShown());
        touch(catalog, "Fauteuils Islande");
        find(catalog, "Hekla");
        List<String> texts = texts(catalog);
        assertTrue(texts.toString(), texts.containsAll(List.of("Katla", "EUR 845.50", "EUR 912")));
        assertFalse(texts.toString(), texts.contains("Vagar"));

        // Back on the home, its Catalog panel: the Salon, its category of categories, one of them.
        View panel = home.findViewById(R.id.fragment_home_primary_container);
        touch(home.findViewById(R.id.fragment_home_primary_button));
        touch(find(panel, "Salon"));
        touch(find(panel, "Assises nordiques en laine bouillie"));
        find(panel, "Fauteuils Islande");
        touch(find(panel, "Tabourets Feroe"));
        find(panel, "Vagar");
        assertTrue(texts(home).toString(), texts(home).contains("EUR 78.40"));
    }

    /**
     * At the Salon's top, its search reaches the furnitures of its category of categories' categories as well:
     * "pouf" lists Pouf Vik (Tabourets Feroe) with Pouf Kiruna (Fauteuils), "la" Hekla and Katla (Fauteuils Islande).
     */
    @Test
    public void theSearchAtTheTopReachesSubCategories() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        CatalogSearchTest.searchSalonByName(catalog, "pouf");
        find(catalog, "Pouf Vik");
        find(catalog, "Pouf Kiruna");
        // The space above the results takes a whole row: the first result begins the row below it.
        RecyclerView results = catalog.findViewById(R.id.recycler);
        assertTrue(results.getChildAt(1).getTop() >= results.getChildAt(0).getBottom());
        CatalogSearchTest.openFields(catalog);
        CatalogSearchTest.type(catalog, SearchField.NAME, 0, "la");
        tap(catalog.findViewById(R.id.fragment_catalog_search_button));
        find(catalog, "Hekla");
        find(catalog, "Katla");
    }

    /** The same on a tablet, from the drawer's Search beside its menu. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void theDrawersSearchReachesSubCategories() throws Exception {
        BaseActivity home = (BaseActivity) run();
        View panel = home.findViewById(R.id.activity_base_drawer_content);
        NavigationTest.touchRow(home, NavigationDestination.SEARCH);
        touch(find(panel, "Salon"));
        for (String[] search : new String[][] {{"pouf", "Pouf Vik", "Pouf Kiruna"}, {"la", "Hekla", "Katla"}}) {
            touch(panel.findViewById(R.id.fragment_catalog_search_button));
            ((TextView) panel.findViewById(R.id.dialog_input_text_edittext)).setText(search[0]);
            touch(panel.findViewById(R.id.string_search_apply));
            find(panel, search[1]);
            find(panel, search[2]);
            // The results show Back alone, which leads back to the Salon's top.
            touch(panel.findViewById(R.id.fragment_catalog_back_button));
        }
    }

    /**
     * In the home's Catalog panel, a finger on a furniture of Salon / Canapés opens its datasheet in the
     * catalog's screen (the home has no datasheet of its own), with its name, reference and price.
     */
    @Test
    public void aFurnitureOfTheHomePanelShowsItsDatasheet() throws Exception {
        android.app.Activity home = run();
        View panel = home.findViewById(R.id.fragment_home_primary_container);
        touch(home.findViewById(R.id.fragment_home_primary_button));
        touch(find(panel, "Salon"));
        touch(find(panel, "Canapés"));
        touch(find(panel, "Oslo"));
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, started(CatalogActivity.class)).setup().get();
        find(catalog, "SOF-OSLO");
        assertTrue(texts(catalog).toString(), texts(catalog).containsAll(List.of("Oslo", "EUR 1290")));
    }
}
