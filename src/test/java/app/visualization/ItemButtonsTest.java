package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.placement.PlacedObjectSet;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.math.BigDecimal;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The buttons of the furniture selected in the 3D viewer, the catalog's version allowing several
 * furniture: duplicate adds a copy to the project and the scene, delete removes the selected one.
 */
public class ItemButtonsTest extends ConfiguratorScreen {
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

        control(ControlsScreen.DUPLICATE).performClick();
        framesUntil(() -> placed.components.size == 2);
        frames(5);
        Project project = presenter.projectStateStore.configurationSelection.project;
        assertEquals(2, project.basicConfigurations().size());
        assertEquals(2, placed.components.size);
        assertEquals(0, new BigDecimal("2580").compareTo(project.price()));

        List<Long> selected = List.copyOf(presenter.projectStateStore.configurationSelection.selectedIds);
        control(ControlsScreen.PROJECT_ITEM_DELETE).performClick();
        framesUntil(() -> placed.components.size == 1);
        frames(5);
        project = presenter.projectStateStore.configurationSelection.project;
        assertEquals(1, project.basicConfigurations().size());
        assertFalse(selected.contains(project.basicConfigurations().get(0).instanceId()));
        assertEquals(1, placed.components.size);
        assertEquals(0, new BigDecimal("1290").compareTo(project.price()));
    }
}
