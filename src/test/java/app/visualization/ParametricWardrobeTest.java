package app.visualization;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.catalog.SampleCatalog;
import app.catalog.Screen;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.configurator5.DisplayState;
import app.context.AppContext;
import app.menu.NavigationDestination;
import app.placement.PlacedObjectSet;
import app.scene3.CompositeObj;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import cupboard.CupboardObj;
import app.anchor.Anchor;
import app.cupboard.CupboardDoor;
import app.datalayer.factory.DataLayer;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import tree.AccessorySlots;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import start.AppStart;

/**
 * From the program's start: a made-to-measure wardrobe (Alto) sized in the parametric wizard opens in the
 * configurator, which builds it in the 3D scene from its sizes, door count, profiles and anchor file.
 */
@Config(shadows = ShadowGlesCheck.class)
public class ParametricWardrobeTest extends ConfiguratorScreen {
    /** The sample catalog with a second made-to-measure wardrobe, Sigma (EUR 2100), listed after Alto in Salon > Rangements. */
    @BeforeClass
    public static void startServer() throws Exception {
        Path data = SampleCatalog.copy().toPath();
        SampleCatalog.replaceFirst(data.resolve("furnitures.json"), "[", "[{\"id\": 104, \"catalog_id\": 1, \"category_id\": 12, \"name\": \"Sigma\","
            + " \"reference\": \"PLA-SIGM\", \"internal_reference\": \"PLA-SIGM\", \"price\": 2100.0, \"ecotax\": 14.0, \"vat\": 20.0,"
            + " \"position\": 2, \"updated_at\": \"2026-03-02T14:30:00Z\", \"categories\": [12], \"structure_id\": 300, \"collection_id\": 2,"
            + " \"x\": 240, \"y\": 250, \"z\": 60, \"dimensions_mode\": \"classic\", \"parametric_width_min\": 1000, \"parametric_width_max\": 3600,"
            + " \"parametric_width_default\": 2400, \"parametric_height_min\": 2000, \"parametric_height_max\": 2700, \"parametric_height_default\": 2500,"
            + " \"parametric_depth_min\": 450, \"parametric_depth_max\": 700, \"parametric_depth_default\": 600,"
            + " \"parametric_door_min_width\": 500, \"parametric_door_max_width\": 1000},");
        serve(data.toFile());
    }

    /** From the start, Salon > Rangements > Alto > Display in 3D, sized with 3 doors in its wizard: the configurator shows it. */
    private void openAlto() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        Screen.touch(catalog, "Salon");
        Screen.touch(catalog, "Rangements");
        Screen.touch(catalog, "Alto");
        Screen.touch(find(catalog, catalog.getString(R.string.display_in_3d)));
        validateSizes(catalog);
        openConfigurator();
    }

    /** In the sizes wizard shown: NEXT, 3 doors, VALIDATE, by finger. */
    private static void validateSizes(CatalogActivity catalog) throws InterruptedException {
        Screen.touch(find(catalog, catalog.getString(R.string.next)));
        find(catalog, catalog.getString(R.string.doors_count));
        Screen.touch(find(catalog, "3"));
        Screen.touch(find(catalog, catalog.getString(R.string.validate)));
    }

    @Override
    @Test
    public void start() throws Exception {
        openAlto();
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertEquals(DisplayState.DISPLAYED, presenter.configurationLoader.displayState);
        CupboardObj wardrobe = null;
        for (CompositeObj item : (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)) {
            if (item instanceof CupboardObj) wardrobe = (CupboardObj) item;
        }
        assertNotNull("the wardrobe is in the scene", wardrobe);
        // Sized as the wizard's defaults (mm), with the 3 doors chosen, built of the structure's profiles and anchor file.
        assertEquals(2400f, wardrobe.config.width, 0f);
        assertEquals(2500f, wardrobe.config.height, 0f);
        assertEquals(600f, wardrobe.config.depth, 0f);
        assertEquals(3, wardrobe.anchors.items.size);
        List<String> parts = new ArrayList<>();
        for (Object child : wardrobe.getComposedChildren()) parts.add(child.getClass().getSimpleName());
        // The rails, the room (walls, floor, ceiling) and the niche's four panels.
        assertEquals(List.of("RailAssembly", "CupboardBase", "PanelObj", "PanelObj", "PanelObj", "PanelObj"), parts);

        // A door of the catalog chosen for the wardrobe's second door anchor (as the door's point of interest offers it):
        // built of its structure file (a plain door), profile and anchor file, it hangs on that anchor.
        Configuration alto = presenter.projectStateStore.configurationSelection.project.allConfigurations().get(0);
        Accessory door = DataLayer.getAccessoryData().accessory(alto, 402L, null, new PartInstance.PartLocation(1,
            Configuration.STRUCTURE_INSTANCE_ID, List.of(new PartInstance.PartTarget("door_1", true))), new PartInstance.PartCompatibility(null, 0));
        DataLayer.getAccessoryData().prepare(List.of(door), alto.requireCatalog());
        presenter.addAccessory(alto.instanceId(), door);
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && wardrobe.links.slots.get(1) == null; ) frames(1);
        CupboardDoor built = (CupboardDoor) ((AccessorySlots) wardrobe.links.slots.get(1)).scene;
        int wardrobes = 0;
        for (CompositeObj item : (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)) {
            if (item instanceof CupboardObj) wardrobes++;
        }
        assertEquals("the door is added to the wardrobe shown", 1, wardrobes);
        Anchor anchor = (Anchor) wardrobe.anchors.items.get(1);
        assertEquals(anchor.position.x, built.getPosition().x, 1e-2f);
        parts.clear();
        for (Object child : built.getComposedChildren()) parts.add(child.getClass().getSimpleName());
        // Its back panel and border (rails), its one panel and its two roulettes.
        assertEquals(List.of("RailAssembly", "RailAssembly", "PanelObj", "PanelObj", "PanelObj"), parts);
    }

    /**
     * From Alto in the configurator, a finger on NEXT PRODUCT: Sigma, listed after it, opens its sizes wizard in the
     * catalog; once validated by finger, the running configurator comes forward over the catalog and its top bar shows
     * Sigma and its price.
     */
    @Test
    public void nextProductShowsTheOtherWardrobeOnceSized() throws Exception {
        openAlto();
        touchIcon(ControlsScreen.NEXT_PRODUCT);
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, started(CatalogActivity.class)).setup().get();
        validateSizes(catalog);

        Intent shown = started(ConfiguratorActivity.class);
        assertNotNull("the configurator screen is shown again", shown);
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // Robolectric does not reorder: the running configurator screen comes forward as REORDER_TO_FRONT brings it.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen.get());
        TextView title = screen.get().findViewById(R.id.fragment_visualization_top_title);
        framesUntil(() -> "Sigma EUR 2100".equals(title.getText() + " " + shownPrice()));
        assertEquals("Sigma EUR 2100", title.getText() + " " + shownPrice());
    }
}
