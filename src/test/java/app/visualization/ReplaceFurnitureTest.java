package app.visualization;

import static app.catalog.Screen.find;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import app.catalog.ParametricWizardTest;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.DecimalEditText;
import cupboard.CupboardObj;
import cupboard.RailAssembly;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.geometry.Vector32;
import app.placement.PlacedObjectSet;
import app.scene3.CompositeObj;
import app.toolbox.ToolboxType;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The selected furniture's replace button opens the catalog of its collection (the sample's Oslo and
 * Bergen); the furniture chosen there takes Oslo's place in the project and the scene, at its price.
 * Through it a made-to-measure furniture is re-sized.
 */
public class ReplaceFurnitureTest extends ConfiguratorScreen {
    @BeforeClass
    public static void startServer() throws Exception {
        ViewerGesturesTest.startServer();
    }

    @Override
    @Test
    public void start() throws Exception {
        openOnFurniture(100L);
        ConfiguratorPresenter presenter = AppContext.presenter();
        PlacedObjectSet placed = selectShown();

        press(ControlsScreen.PROJECT_ITEM_REPLACE);
        assertEquals(ToolboxType.CATALOG_REPLACE, presenter.toolboxController.toolbox);
        find(screen.get(), "Bergen");
        List<String> texts = texts(screen.get());
        assertTrue(texts.toString(), texts.contains("Oslo"));
        assertFalse(texts.toString(), texts.contains("Alto") || texts.contains("Nora"));

        tap(find(screen.get(), "Bergen"));
        Project[] project = new Project[1];
        framesUntil(() -> (project[0] = presenter.projectStateStore.configurationSelection.project)
                .basicConfigurations().get(0).furniture().id() == 101L);
        frames(5);
        assertEquals(1, project[0].basicConfigurations().size());
        assertEquals(101L, project[0].basicConfigurations().get(0).furniture().id());
        assertEquals(0, new BigDecimal("990").compareTo(project[0].price()));
        assertEquals("EUR 990", shownPrice());
        assertEquals(1, placed.components.size);
        // The replacement catalog is closed with its toolbox.
        FragmentManager fragments = view.getParentFragment().getChildFragmentManager();
        assertNull(fragments.findFragmentByTag("MultiCatalogFragmentTag"));
    }

    /**
     * A made-to-measure wardrobe (Alto, 2500 x 2300 x 550, 3 doors) selected by a finger on it is re-sized
     * through its replace button: chosen again in its collection, the parametric wizard takes its new width,
     * height and depth, and the project's one Alto is rebuilt in the scene at those sizes.
     */
    @Test
    public void resizeAMadeToMeasureWardrobe() throws Exception {
        ConfiguratorActivity configurator = openAlto();
        ConfiguratorPresenter presenter = AppContext.presenter();
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        tapOn(placed.getSingleItem());

        press(ControlsScreen.PROJECT_ITEM_REPLACE);
        // The catalog's Alto (the top bar shows the selected Alto too).
        tap(find(view.getParentFragment().getChildFragmentManager().findFragmentByTag("MultiCatalogFragmentTag").requireView(), "Alto"));
        frames(5);
        framesUntil(() -> ParametricWizardTest.fields(configurator).size() == 3);
        List<DecimalEditText> fields = ParametricWizardTest.fields(configurator);
        assertEquals(3, fields.size());
        fields.get(0).setText("2000");
        fields.get(1).setText("2600");
        fields.get(2).setText("550");
        tap(find(configurator, configurator.getString(R.string.next)));
        tap(find(configurator, "2"));
        tap(find(configurator, configurator.getString(R.string.validate)));

        Project[] project = new Project[1];
        framesUntil(() -> (project[0] = presenter.projectStateStore.configurationSelection.project)
                .basicConfigurations().get(0).parametricInformation().width == 2000f);
        frames(5);
        assertEquals(1, project[0].basicConfigurations().size());
        assertEquals(1, placed.components.size);
        CupboardObj wardrobe = (CupboardObj) placed.getSingleItem();
        assertEquals(2000f, wardrobe.config.width, 0f);
        assertEquals(2600f, wardrobe.config.height, 0f);
        assertEquals(550f, wardrobe.config.depth, 0f);
        assertEquals(2, wardrobe.anchors.items.size);
    }

    /**
     * A finger on the made-to-measure wardrobe's bottom rail throws nothing: a rail piece hangs under
     * its rail assembly, not under a furniture, and is not picked (the picking cast its parent to a
     * furniture, on every frame while the touch stayed queued).
     */
    @Test
    public void aFingerOnTheWardrobesRail() throws Exception {
        openAlto();
        CompositeObj wardrobe = ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).getSingleItem();
        RailAssembly rails = null;
        for (Object part : wardrobe.getComposedChildren()) {
            if (part instanceof RailAssembly) rails = (RailAssembly) part;
        }
        tapOn((BasicObj) rails.getComposedChildren().iterator().next());
        frames(5);
    }

    /**
     * The made-to-measure wardrobe (2500 x 2300 x 550) stands on the floor inside its niche (its 10 mm
     * panels around it), its two rails along its width: one on the floor, one under its top.
     */
    @Test
    public void theWardrobeStandsOnTheFloorWithItsRailsAlongItsWidth() throws Exception {
        openAlto();
        CompositeObj wardrobe = ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).getSingleItem();
        float[] box = bounds(wardrobe);
        assertEquals(0f, box[1], 1f);
        assertEquals(2520f, box[3] - box[0], 1f);
        assertEquals(2310f, box[4] - box[1], 1f);
        assertEquals(560f, box[5] - box[2], 1f);
        List<float[]> rails = new ArrayList<>();
        for (Object part : wardrobe.getComposedChildren()) {
            if (part instanceof RailAssembly) {
                for (Object piece : ((RailAssembly) part).getComposedChildren()) rails.add(bounds((BasicObj) piece));
            }
        }
        assertEquals(2, rails.size());
        for (float[] rail : rails) {
            assertEquals(box[0] + 10f, rail[0], 1f);
            assertEquals(box[3] - 10f, rail[3], 1f);
        }
        assertEquals(0f, rails.get(0)[1], 1f);
        assertTrue(rails.get(0)[4] < 100f);
        assertEquals(2300f, rails.get(1)[4], 1f);
        assertTrue(rails.get(1)[1] > 2200f);
    }

    /** The smallest and largest x, y, z of a part's box in the world. */
    private static float[] bounds(BasicObj part) {
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (Vector32 corner : part.getWorldBoundingBox().getCorners()) {
            float[] at = {corner.x, corner.y, corner.z};
            for (int i = 0; i < 3; i++) {
                box[i] = Math.min(box[i], at[i]);
                box[i + 3] = Math.max(box[i + 3], at[i]);
            }
        }
        return box;
    }

    /** From the start, the catalog's Alto made to measure (2500 x 2300 x 550, 3 doors) shown in the configurator. */
    private ConfiguratorActivity openAlto() throws Exception {
        CatalogActivity catalog = ParametricWizardTest.openAltoWizard((BaseActivity) run());
        List<DecimalEditText> sizes = ParametricWizardTest.fields(catalog);
        sizes.get(0).setText("2500");
        sizes.get(1).setText("2300");
        sizes.get(2).setText("550");
        tap(find(catalog, catalog.getString(R.string.next)));
        tap(find(catalog, "3"));
        tap(find(catalog, catalog.getString(R.string.validate)));
        return openConfigurator();
    }
}
