package app.visualization;

import static app.catalog.Screen.find;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.placement.PlacedObjectSet;
import app.toolbox.ToolboxType;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.math.BigDecimal;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The selected furniture's replace button opens the catalog of its collection (the sample's Oslo and
 * Bergen); the furniture chosen there takes Oslo's place in the project and the scene, at its price.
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

        control(ControlsScreen.PROJECT_ITEM_REPLACE).performClick();
        frames(10);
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
        assertEquals(1, placed.components.size);
        // The replacement catalog is closed with its toolbox.
        FragmentManager fragments = view.getParentFragment().getChildFragmentManager();
        assertNull(fragments.findFragmentByTag("MultiCatalogFragmentTag"));
    }
}
