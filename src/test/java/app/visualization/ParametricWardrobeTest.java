package app.visualization;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.configurator4.ConfiguratorPresenter;
import app.configurator5.DisplayState;
import app.context.AppContext;
import app.menu.NavigationDestination;
import app.placement.PlacedObjectSet;
import app.scene3.CompositeObj;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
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
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import start.AppStart;

/**
 * From the program's start: a made-to-measure wardrobe (Alto) sized in the parametric wizard opens in the
 * configurator, which builds it in the 3D scene from its sizes, door count, profiles and anchor file.
 */
@Config(shadows = ShadowGlesCheck.class)
public class ParametricWardrobeTest extends ConfiguratorScreen {
    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Rangements");
        tap(catalog, "Alto");
        tap(find(catalog, catalog.getString(R.string.display_in_3d)));
        tap(find(catalog, catalog.getString(R.string.next)));
        find(catalog, catalog.getString(R.string.doors_count));
        tap(find(catalog, "3"));
        tap(find(catalog, catalog.getString(R.string.validate)));

        openConfigurator();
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
}
