package app.visualization;

import app.configurator5.DisplayState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.ar.core.ArCoreApk;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.util.ArrayList;
import java.util.List;

import app.catalog.Screen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.cart.CartAction;
import app.settings.AppPreferences;
import app.placement.PlacedObjectSet;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

import org.junit.After;
import org.junit.Test;

/**
 * From the program's start, the ways into the 3D configurator: each opens the configurator screen,
 * which starts the presenter, and the presenter loads what was asked once the 3D scene is up.
 */
public class ConfiguratorScreenTest extends ConfiguratorScreen {
    /** The furniture of the state the configurator shows. */
    private static List<String> loadedFurniture() {
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertEquals(DisplayState.DISPLAYED, presenter.configurationLoader.displayState);
        List<String> names = new ArrayList<>();
        for (Configuration configuration : presenter.projectStateStore.configurationSelection.project.basicConfigurations()) {
            names.add(configuration.furniture().name());
        }
        return names;
    }

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        saveProject("Salon Durand", 100L, null);
        openProject("Salon Durand");
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertTrue(presenter.isStarted);
        assertNull(presenter.pendingLoad);
        assertEquals(List.of("Oslo"), loadedFurniture());
        assertEquals("Salon Durand", presenter.projectStateStore.configurationSelection.project.name());
    }

    /**
     * The home page's AR shortcut opens the configurator; on a device without ARCore (the stand-in
     * made one) it shows the viewer and stays there.
     */
    @Test
    public void theHomeArShortcutOpensTheViewer() throws Exception {
        ArCoreApk.setDeviceSupported(false);
        home = (BaseActivity) run();
        Screen.tap(home, "Chez vous");
        idle();

        openConfigurator();
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertTrue(presenter.isStarted);
        assertEquals(Mode3d.VIEWER, presenter.projectStateStore.mode3d);
        assertTrue(loadedFurniture().isEmpty());
        // ARCore's check at the start reported the device unsupported: the 3D switch keeps the viewer.
        assertFalse(AppPreferences.cachedBoolean(home, "IS_AR_CORE_AVAILABLE"));
        presenter.handleInput(CartAction.SWITCH_3D);
        assertEquals(Mode3d.VIEWER, presenter.projectStateStore.mode3d);
    }

    @After
    public void aDeviceWithArcore() {
        ArCoreApk.setDeviceSupported(true);
    }

    /**
     * A furniture's 3D shortcut: its default configuration is made and shown in the configurator,
     * its furniture placed in the 3D scene.
     */
    @Test
    public void aFurnitureShortcutShowsItsConfigurationIn3d() throws Exception {
        openOnFurniture(100L);

        assertEquals(List.of("Oslo"), loadedFurniture());
        ConfiguratorPresenter presenter = AppContext.presenter();
        Configuration shown = presenter.projectStateStore.configurationSelection.getSingleConfiguration();
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        assertEquals(shown.instanceId(), placed.getSingleItem().modelId);
    }
}
