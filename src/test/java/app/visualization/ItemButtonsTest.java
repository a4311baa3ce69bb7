package app.visualization;

import static app.catalog.Screen.find;
import static app.catalog.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.catalog.SampleCatalog;
import app.catalog.Screen;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.menu.NavigationDestination;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.placement.PlacedObjectSet;
import app.toolbox.ConfigurationTarget;
import app.toolbox.ToolboxType;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container;
import app.scene3.CompositeObj;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;
import com.talrerel.osmose.core.model.objects.server.Zone;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.server.Shade;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The configurator's buttons for the furniture in the 3D viewer, the catalog's version allowing
 * several furniture: with a furniture selected, duplicate adds a copy to the project and the scene
 * and delete removes the selected one, and the configurator menu opens the part chooser on it, where
 * a zone's shade, a theme and an accessory are chosen, the accessory recoloured and removed (its configure
 * buttons following the selection);
 * with none, add furniture adds one from the catalog. The top bar's price follows each change;
 * the general menu's recap lists the configuration's lines (a theme's at the price counted), or,
 * with two furniture, the configurations, a row opening its lines.
 */
public class ItemButtonsTest extends ConfiguratorScreen {
    /**
     * The sample catalog with a version allowing several furniture ("multimeuble") and a third sofa
     * in Salon > Canapés, Malmo (EUR 1875), listed after Bergen and Oslo.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Path data = SampleCatalog.copy().toPath();
        SampleCatalog.replaceFirst(data.resolve("version.json"), "\"version\": 6,", "\"version\": 6, \"multimeuble\": true,");
        SampleCatalog.addMalmo(data);
        serve(data.toFile());
    }

    @Override
    @Test
    public void start() throws Exception {
        openOnFurniture(100L);
        ConfiguratorPresenter presenter = AppContext.presenter();
        PlacedObjectSet placed = selectShown();
        assertEquals("EUR 1290", shownPrice());

        press(ControlsScreen.DUPLICATE);
        framesUntil(() -> placed.components.size == 2);
        frames(5);
        Project project = presenter.projectStateStore.configurationSelection.project;
        assertEquals(2, project.basicConfigurations().size());
        assertEquals(2, placed.components.size);
        assertEquals(0, new BigDecimal("2580").compareTo(project.price()));

        List<Long> selected = List.copyOf(presenter.projectStateStore.configurationSelection.selectedIds);
        press(ControlsScreen.PROJECT_ITEM_DELETE);
        framesUntil(() -> placed.components.size == 1);
        frames(5);
        project = presenter.projectStateStore.configurationSelection.project;
        assertEquals(1, project.basicConfigurations().size());
        assertFalse(selected.contains(project.basicConfigurations().get(0).instanceId()));
        assertEquals(1, placed.components.size);
        assertEquals(0, new BigDecimal("1290").compareTo(project.price()));
        assertEquals("EUR 1290", shownPrice());
    }

    /**
     * With nothing selected, the furniture actions show ADD FURNITURE: it opens the catalog, whose
     * furniture rows' 3D button adds the furniture (Bergen) to the project and the scene. By finger:
     * the catalog's rows show and take it (Salon, Canapés, then Bergen's 3D button).
     * The catalog fits its panel below the top bar: its Back goes up to Salon's categories; closed, it leaves MENU GENERAL to the finger.
     */
    @Test
    public void addsAFurnitureFromTheCatalog() throws Exception {
        openOnFurniture(100L);
        ConfiguratorPresenter presenter = AppContext.presenter();
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        assertEquals("EUR 1290", shownPrice());

        tapEmptySpace();
        touchIcon(ControlsScreen.ADD_FURNITURE);
        Screen.touch(screen.get(), "Salon");
        Screen.touch(screen.get(), "Canapés");
        find(screen.get(), "Bergen");
        Screen.touch(screen.get().findViewById(R.id.fragment_catalog_back_button));
        assertFalse(Screen.seenTexts(screen.get()).contains("Bergen"));
        Screen.touch(screen.get(), "Canapés");
        View row = find(screen.get(), "Bergen");
        while (row.findViewById(R.id.item_furniture_visualize) == null) {
            row = (View) row.getParent();
        }
        Screen.touch(row.findViewById(R.id.item_furniture_visualize));
        framesUntil(() -> placed.components.size == 2);
        frames(5);
        Project project = presenter.projectStateStore.configurationSelection.project;
        assertEquals(List.of(100L, 101L), List.of(project.basicConfigurations().get(0).furniture().id(),
            project.basicConfigurations().get(1).furniture().id()));
        assertEquals(2, placed.components.size);
        assertEquals("EUR 2280", shownPrice());
        Screen.touch(screen.get().findViewById(R.id.visualization_toolbox_right_container).findViewById(R.id.fragment_configurator_title_close_button));
        touchIcon(ControlsScreen.MENU_GENERAL);
        assertTrue(control(ControlsScreen.PRICE_TOGGLE).isShown());
    }

    /**
     * The configurator menu follows the selection: with Bergen (no place to change) selected it offers
     * neither CONFIGURE ACCESSORIES nor CONFIGURE SHADES, with Oslo selected it offers both.
     */
    @Test
    public void theConfigureButtonsFollowTheSelection() throws Exception {
        openOnFurniture(100L);
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        addBergen(placed);
        press(ControlsScreen.MENU_CONFIGURATOR);
        // The placed furniture in the order they came: Oslo, then Bergen.
        List<CompositeObj> furniture = new ArrayList<>();
        placed.forEach(furniture::add);
        select(furniture.get(1));
        assertFalse(control(ControlsScreen.CONFIGURE_ACCESSORIES).isShown());
        assertFalse(control(ControlsScreen.CONFIGURE_SHADES).isShown());
        select(furniture.get(0));
        assertTrue(control(ControlsScreen.CONFIGURE_ACCESSORIES).isShown());
        assertTrue(control(ControlsScreen.CONFIGURE_SHADES).isShown());
    }

    /**
     * The configurator menu's buttons open the part chooser beside the 3D view on their request: the
     * accessories on the sample Oslo's armrest place, the shades on its seat; the themes button
     * closes the open chooser, and opens the themes chooser once none is open; a finger on its OK closes it.
     */
    @Test
    public void theConfigureButtonsOpenThePartChooser() throws Exception {
        openOnFurniture(100L);
        ConfiguratorPresenter presenter = AppContext.presenter();
        Fragment main = view.getParentFragment();
        selectShown();
        press(ControlsScreen.MENU_CONFIGURATOR);

        press(ControlsScreen.CONFIGURE_ACCESSORIES);
        assertEquals(ToolboxType.CONFIGURATION, presenter.toolboxController.toolbox);
        Chooser_Container chooser = (Chooser_Container) main.getChildFragmentManager().findFragmentByTag("PartChooserFragmentTag");
        assertTrue(chooser.requireView().isShown());
        assertEquals(ConfigurationTarget.TARGET_ACCESSORIES_IN_APP_CONFIG, chooser.getActiveTarget().getTargetType());
        assertEquals("armrest", ((AssemblyLocation) chooser.getActiveTarget().getTarget().baseTarget).internalId());

        press(ControlsScreen.CONFIGURE_SHADES);
        chooser = (Chooser_Container) main.getChildFragmentManager().findFragmentByTag("PartChooserFragmentTag");
        assertEquals(ConfigurationTarget.TARGET_SHADES_IN_APP_CONFIG, chooser.getActiveTarget().getTargetType());
        assertEquals("Assise", ((Zone) chooser.getActiveTarget().getTarget().baseTarget).name());

        press(ControlsScreen.THEMES);
        assertEquals(ToolboxType.NO_TOOLBOX, presenter.toolboxController.toolbox);
        assertNull(main.getChildFragmentManager().findFragmentByTag("PartChooserFragmentTag"));
        press(ControlsScreen.THEMES);
        chooser = (Chooser_Container) main.getChildFragmentManager().findFragmentByTag("PartChooserFragmentTag");
        assertEquals(ConfigurationTarget.TARGET_THEMES, chooser.getActiveTarget().getTargetType());

        // A finger on the close button's label, OK, closes the chooser.
        Screen.touch(find(chooser(), "OK"));
        frames(10);
        assertEquals(ToolboxType.NO_TOOLBOX, presenter.toolboxController.toolbox);
        assertNull(main.getChildFragmentManager().findFragmentByTag("PartChooserFragmentTag"));
    }

    /**
     * The shades button's chooser lists the furniture's places; a tap on the seat (Assise) lists its
     * shades, and a tap on one gives the seat that shade, the top bar's price following.
     */
    @Test
    public void aZoneShadeIsChosenInThePartChooser() throws Exception {
        openChooserOnOslo(ControlsScreen.CONFIGURE_SHADES);
        tap(find(chooser(), "Assise"));
        tap(find(chooser(), "Velours prune"));
        frames(20);
        framesUntil(() -> List.of("Velours prune").equals(oslo().shadesOnParent(Configuration.STRUCTURE_INSTANCE_ID).stream().map(Shade::name).toList()) && "EUR 1410".equals(shownPrice()));
        assertEquals(List.of("Velours prune"), oslo().shadesOnParent(Configuration.STRUCTURE_INSTANCE_ID).stream().map(Shade::name).toList());
        assertEquals("EUR 1410", shownPrice());
    }

    /**
     * The themes button's chooser lists the furniture's dressing themes with their shades; a tap on
     * the theme (Velours) makes it the furniture's theme, its shade on the seat, the views following
     * on the main thread only (the theme's parts load on workers); the recap's theme line shows the
     * theme's price as the total counts it.
     */
    @Test
    public void aThemeIsChosenInThePartChooser() throws Exception {
        openChooserOnOslo(ControlsScreen.THEMES);
        tap(find(chooser(), "Velours"));
        frames(20);
        framesUntil(() -> List.of("Velours prune").equals(oslo().shadesOnParent(Configuration.STRUCTURE_INSTANCE_ID).stream().map(Shade::name).toList()));
        assertEquals("Velours", oslo().themeInstance().theme().name());
        assertEquals(List.of("Velours prune"), oslo().shadesOnParent(Configuration.STRUCTURE_INSTANCE_ID).stream().map(Shade::name).toList());
        assertEquals(List.of(), viewsTouchedOffTheMainThread());
        // Velours's own price (0, shown as none) stands for the velvet's (EUR 120) in the total, and
        // on the recap's theme line, which reads "Velours" (find asserts it is shown).
        assertEquals("EUR 1290", shownPrice());
        find(openRecap().findViewById(R.id.fragment_recap_item_list), "Velours");
    }

    /**
     * The accessories button's chooser lists the places; a tap on the armrest (Accoudoir) lists the
     * accessories offered there: a tap on one adds it at the armrest, a tap on another replaces it,
     * and its row's delete button removes it, the top bar's price following each.
     */
    @Test
    public void anAccessoryIsAddedReplacedAndRemovedInThePartChooser() throws Exception {
        openChooserOnOslo(ControlsScreen.CONFIGURE_ACCESSORIES);
        tap(find(chooser(), "Accoudoir"));
        tap(find(chooser(), "Coussin"));
        frames(20);
        framesUntil(() -> oslo().accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, 7L) != null && "EUR 1325".equals(shownPrice()));
        assertEquals("Coussin", oslo().accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, 7L).name());
        assertEquals("EUR 1325", shownPrice());

        tap(find(chooser(), "Porte pleine"));
        frames(20);
        framesUntil(() -> "EUR 1470".equals(shownPrice()));
        assertEquals(1, oslo().accessories().size());
        assertEquals("Porte pleine", oslo().accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, 7L).name());
        assertEquals("EUR 1470", shownPrice());

        // The placed accessory's row is selected once the chooser hears of the change (its delete button shows).
        View delete = deleteButtonOf("Porte pleine");
        for (long end = System.currentTimeMillis() + 30_000; !delete.isShown() && System.currentTimeMillis() < end; delete = deleteButtonOf("Porte pleine")) {
            frames(1);
        }
        assertTrue(delete.isShown());
        tap(delete);
        frames(20);
        framesUntil(() -> oslo().accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, 7L) == null && "EUR 1290".equals(shownPrice()));
        assertNull(oslo().accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, 7L));
        assertEquals("EUR 1290", shownPrice());
    }

    /**
     * A placed accessory is recoloured: the cushion (Coussin) added at the armrest, the shades button's
     * chooser lists its zone (Housse) among the places; a tap on it lists the zone's shades, and a tap
     * on one gives the cushion that shade, the top bar's price following.
     */
    @Test
    public void aPlacedAccessoryIsRecolouredInThePartChooser() throws Exception {
        openChooserOnOslo(ControlsScreen.CONFIGURE_ACCESSORIES);
        tap(find(chooser(), "Accoudoir"));
        tap(find(chooser(), "Coussin"));
        frames(20);
        framesUntil(() -> oslo().accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, 7L) != null);
        press(ControlsScreen.CONFIGURE_SHADES);
        tap(find(chooser(), "Housse"));
        tap(find(chooser(), "Velours prune"));
        frames(20);
        framesUntil(() -> "EUR 1445".equals(shownPrice()));
        Accessory cushion = oslo().accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, 7L);
        assertEquals(List.of("Velours prune"), oslo().shadesOnParent(cushion.relationship().id()).stream().map(Shade::name).toList());
        assertEquals("EUR 1445", shownPrice());
    }

    /** Opens the configurator on Oslo, selects it and taps the configurator menu's [button]. */
    private void openChooserOnOslo(ControlsScreen button) throws Exception {
        openOnFurniture(100L);
        selectShown();
        press(ControlsScreen.MENU_CONFIGURATOR);
        press(button);
    }

    /** The delete button of the chooser's row that shows [text]. */
    private View deleteButtonOf(String text) throws InterruptedException {
        View row = find(chooser(), text);
        while (row.findViewById(R.id.item_part_chooser_delete) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.item_part_chooser_delete);
    }

    /** Oslo's configuration as the configurator shows it now. */
    private Configuration oslo() {
        return AppContext.<ConfiguratorPresenter>presenter().projectStateStore.configurationSelection.project.basicConfigurations().get(0);
    }

    /** The part chooser's view, beside the 3D view. */
    private View chooser() {
        return view.getParentFragment().getChildFragmentManager().findFragmentByTag("PartChooserFragmentTag").requireView();
    }

    /**
     * The general menu's recap button shows the project's recap: its one configuration (Oslo) listed
     * with its lines, the furniture at its price. In the default window (320dp) the menu's buttons do
     * not all fit its bar: a finger on the cart button's shown icon shows the cart recap.
     */
    @Test
    public void theRecapListsTheConfiguration() throws Exception {
        openOnFurniture(100L);
        ConfiguratorPresenter presenter = AppContext.presenter();
        View tool = openRecap();
        assertEquals(ToolboxType.RECAP, presenter.toolboxController.toolbox);
        assertEquals(List.of("Oslo EUR 1290"), titlesAndPrices(tool.findViewById(R.id.fragment_recap_item_list)));
        touchIcon(ControlsScreen.CART);
        assertEquals(ToolboxType.RECAP_CART, presenter.toolboxController.toolbox);
    }

    /**
     * With two furniture (Bergen added), the recap, under its title, lists both configurations at
     * their prices; a tap on a row shows that configuration's lines, and its Back to list the list again.
     */
    @Test
    public void theRecapListsTwoConfigurationsAndARowOpensItsLines() throws Exception {
        openOnFurniture(100L);
        addBergen((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId));
        View tool = openRecap();
        assertEquals(List.of("Oslo EUR 1290", "Bergen EUR 990"), titlesAndPrices(tool.findViewById(R.id.fragment_recap_list)));

        find(tool.findViewById(R.id.fragment_recap_title), "Selection");

        tap(find(tool.findViewById(R.id.fragment_recap_list), "Bergen"));
        assertEquals(List.of("Bergen EUR 990"), titlesAndPrices(tool.findViewById(R.id.fragment_recap_item_list)));
        tap(tool.findViewById(R.id.fragment_recap_backtolist));
        assertEquals(List.of("Oslo EUR 1290", "Bergen EUR 990"), titlesAndPrices(tool.findViewById(R.id.fragment_recap_list)));
    }

    /**
     * A theme with its own price (Velours, 0) stands for the shades of its zones only: the cushion's
     * own shade on its Housse (Velours prune, EUR 120), which the theme does not cover, keeps its
     * price in the total.
     */
    @Test
    public void aPricedThemeKeepsTheAccessorysOwnShade() throws Exception {
        aPlacedAccessoryIsRecolouredInThePartChooser();
        press(ControlsScreen.THEMES);
        press(ControlsScreen.THEMES);
        // The themes are listed off the main thread, later under load.
        framesUntil(() -> Screen.seenTexts(screen.get()).contains("Velours"));
        tap(find(chooser(), "Velours"));
        frames(20);
        framesUntil(() -> oslo().themeInstance() != null && "Velours".equals(oslo().themeInstance().theme().name()));
        assertEquals("Velours", oslo().themeInstance().theme().name());
        assertEquals("EUR 1445", shownPrice());
    }

    /**
     * The velvet (Velours prune) on the placed cushion's Housse and then on the seat (Assise) makes
     * one recap row (x2), which names both places: the cushion's zone and the structure's seat.
     */
    @Test
    public void theRecapNamesEachPlaceOfAMergedShade() throws Exception {
        aPlacedAccessoryIsRecolouredInThePartChooser();
        press(ControlsScreen.CONFIGURE_ACCESSORIES);
        press(ControlsScreen.CONFIGURE_SHADES);
        tap(find(chooser(), "Assise"));
        tap(find(chooser(), "Velours prune"));
        frames(20);
        framesUntil(() -> "EUR 1565".equals(shownPrice()));
        View tool = openRecap();
        // The row, first made for the cushion's velvet, labels the seat's by the seat's own holder.
        find(tool.findViewById(R.id.fragment_recap_item_list), "On : Coussin (Housse), Assise");
    }

    /** The general menu's recap button shows the project's recap: the recap tool's view. */
    private View openRecap() throws Exception {
        press(ControlsScreen.MENU_GENERAL);
        press(ControlsScreen.RECAP);
        Fragment main = view.getParentFragment();
        return main.getChildFragmentManager().findFragmentByTag("tooladdtocart_fragment_tag").requireView();
    }

    /** The titled rows of a shown recap list, each as its title and price. */
    private static List<String> titlesAndPrices(RecyclerView lines) {
        assertTrue(lines.isShown());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView title = lines.getChildAt(i).findViewById(R.id.item_recap_title);
            if (title != null && title.length() > 0) {
                rows.add(title.getText() + " " + ((TextView) lines.getChildAt(i).findViewById(R.id.item_recap_price)).getText());
            }
        }
        return rows;
    }

    /**
     * On a phone (1080x1920) a finger on NEXT PRODUCT's icon, above the bottom bar's right end,
     * loads the next furniture alone, and one on PREVIOUS PRODUCT's (left end) the previous one
     * again: no button of the bar runs in their place. With the catalog open after ADD FURNITURE's add,
     * a finger on MENU GENERAL's icon, in sight below the catalog, opens the menu.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void nextAndPreviousProductOnAPhone() throws Exception {
        openOnFurniture(100L);
        nextAndPreviousProduct();
        addBergen((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId));
        touchIcon(ControlsScreen.MENU_GENERAL);
        assertTrue(control(ControlsScreen.PRICE_TOGGLE).isShown());
    }

    /** The same in the default window (320x470). */
    @Test
    public void nextAndPreviousProductInTheDefaultWindow() throws Exception {
        openOnFurniture(100L);
        nextAndPreviousProduct();
    }

    /**
     * On a tablet (1280x800) the side columns hold more buttons than fit: each shown icon lies in
     * the window, MENU CONFIGURATOR open or not, and a finger runs its button: PRICE TOGGLE (the
     * left column's first) turns on and off, the configurator menu opens and its close icon (the right
     * column's first) closes it, NEXT and PREVIOUS PRODUCT (the columns' last) load their furniture.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void theTabletsSideColumnsLieInTheWindow() throws Exception {
        openOnFurniture(100L);
        assertSideIconsInTheWindow();
        boolean priceToggle = control(ControlsScreen.PRICE_TOGGLE).isActivated();
        touchIcon(ControlsScreen.PRICE_TOGGLE);
        assertEquals(!priceToggle, control(ControlsScreen.PRICE_TOGGLE).isActivated());
        touchIcon(ControlsScreen.PRICE_TOGGLE);
        assertEquals(priceToggle, control(ControlsScreen.PRICE_TOGGLE).isActivated());

        touchIcon(ControlsScreen.MENU_CONFIGURATOR);
        assertTrue(control(ControlsScreen.THEMES).isShown());
        assertSideIconsInTheWindow();
        touchIcon(ControlsScreen.MENU_CONFIGURATOR_OPENED);
        assertFalse(control(ControlsScreen.THEMES).isShown());
        nextAndPreviousProduct();
    }

    /** Fingers on NEXT PRODUCT's icon, then PREVIOUS PRODUCT's, from Oslo: Malmo (listed after it), then Oslo, loaded alone, no tool opened. */
    private void nextAndPreviousProduct() throws Exception {
        touchIcon(ControlsScreen.NEXT_PRODUCT);
        assertShownAlone(103L, "EUR 1875");
        touchIcon(ControlsScreen.PREVIOUS_PRODUCT);
        assertShownAlone(100L, "EUR 1290");
    }

    /**
     * From the start on a phone, Salon > Canapés lists Bergen, Oslo and Malmo; Oslo opened by its
     * datasheet's Display in 3D: fingers on NEXT PRODUCT show Malmo, Bergen (round), then Oslo, and on
     * PREVIOUS PRODUCT the same back, the top bar showing each one's name and price: the furniture of
     * the other categories and catalog (Alto, Nora) never comes up.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void nextAndPreviousProductGoRoundTheCategory() throws Exception {
        CatalogActivity catalog = Screen.openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        Screen.touch(catalog, "Salon");
        Screen.touch(catalog, "Canapés");
        Screen.touch(catalog, "Oslo");
        Screen.touch(find(catalog, catalog.getString(R.string.display_in_3d)));
        openConfigurator();
        TextView title = screen.get().findViewById(R.id.fragment_visualization_top_title);
        for (String shown : List.of("Malmo EUR 1875", "Bergen EUR 990", "Oslo EUR 1290")) {
            touchIcon(ControlsScreen.NEXT_PRODUCT);
            framesUntil(() -> shown.equals(title.getText() + " " + shownPrice()));
            assertEquals(shown, title.getText() + " " + shownPrice());
        }
        for (String shown : List.of("Bergen EUR 990", "Malmo EUR 1875", "Oslo EUR 1290")) {
            touchIcon(ControlsScreen.PREVIOUS_PRODUCT);
            framesUntil(() -> shown.equals(title.getText() + " " + shownPrice()));
            assertEquals(shown, title.getText() + " " + shownPrice());
        }
    }

    private void assertShownAlone(long furnitureId, String price) throws InterruptedException {
        ConfiguratorPresenter presenter = AppContext.presenter();
        framesUntil(() -> List.of(furnitureId).equals(shownFurniture()) && price.equals(shownPrice()));
        assertEquals(List.of(furnitureId), shownFurniture());
        assertEquals(price, shownPrice());
        assertEquals(ToolboxType.NO_TOOLBOX, presenter.toolboxController.toolbox);
    }

    private static List<Long> shownFurniture() {
        return AppContext.<ConfiguratorPresenter>presenter().projectStateStore.configurationSelection.project
            .basicConfigurations().stream().map(each -> each.furniture().id()).toList();
    }

    /** Each shown icon of the side columns lies whole in the window. */
    private void assertSideIconsInTheWindow() {
        for (View icon : sideIcons()) {
            int[] at = new int[2];
            icon.getLocationInWindow(at);
            assertTrue("An icon at y " + at[1], !icon.isShown()
                || at[1] >= 0 && at[1] + icon.getHeight() <= icon.getRootView().getHeight());
        }
    }
}
