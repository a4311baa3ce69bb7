package app.buttonbar;

import app.buttons.Button;
import app.components.ComponentCache;
import app.components.ComponentUpdateSystem;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import overlay.OverlayComponent;

/**
 * Gives an entity the bar of buttons of its ButtonGroup key: the buttons' textures are loaded, the
 * bar is shown over the scene (a ButtonBarPanel in an OverlayComponent) and placed through the
 * ButtonLayout.
 */
public final class ButtonLayoutEngine extends Engine {
    public static final int TYPE_ID = ComponentManager.registerFactory(manager -> new ButtonLayoutEngine());
    public static final int[] DEPENDENCIES = new int[0];

    @Override
    public int[] getDependencies() {
        return DEPENDENCIES;
    }

    @Override
    public int getEngineId() {
        return TYPE_ID;
    }

    @Override
    public Component buildComponent(final ComponentContainer2 container, final ComponentKey key) {
        final ButtonGroup group = (ButtonGroup) key;
        final Iterable<Button> buttons = ButtonGroup.buttonsOf(group);
        final ComponentCache cache = container.getComponent(ComponentUpdateSystem.TYPE_ID);
        if (cache != null) {
            for (final Button button : buttons) ButtonLayout.register(cache, button);
        }
        final ButtonLayout layout = new ButtonLayout(container, group.widget, buttons);
        container.addNewComponent(new OverlayComponent(new ButtonBarPanel(layout)));
        return layout;
    }
}
