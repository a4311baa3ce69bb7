package app.visualization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cart.CartAction;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.toolbox.ToolboxPresenter;

import org.junit.Test;

/** The configuration points of interest of the furniture shown in the opened configurator. */
public class ConfiguratorPoiTest extends ConfiguratorScreen {
    /**
     * The toolbox's POI toggle (as its callers call it) shows the points of the selected furniture
     * in the 3D scene and marks the screen's POI button; toggled again, it hides them.
     */
    @Override
    @Test
    public void start() throws Exception {
        openOnFurniture(100L);
        ToolboxPresenter toolbox = ((ConfiguratorPresenter) AppContext.presenter()).toolboxController;

        ToolboxPresenter.togglePoi$default(toolbox, true, false, null, 6, null);
        frames(3);
        assertTrue(toolbox.isReady());
        assertTrue(ControlsScreen.POIC.isActivated());

        toolbox.togglePoi(false, true, null);
        frames(3);
        assertFalse(toolbox.isReady());
        assertFalse(ControlsScreen.POIC.isActivated());
    }

    /**
     * The POII input (the screen's information-points button) shows the information points
     * (ShowInfoPoiOp) and marks the button; a second one hides them.
     */
    @Test
    public void infoPointsByPoiiInput() throws Exception {
        openOnFurniture(100L);
        ConfiguratorPresenter presenter = (ConfiguratorPresenter) AppContext.presenter();

        presenter.handleInput(CartAction.POII);
        frames(3);
        assertTrue(ControlsScreen.POII.isActivated());

        presenter.handleInput(CartAction.POII);
        frames(3);
        assertFalse(ControlsScreen.POII.isActivated());
    }
}
