/*
 * Supplies a new, empty overlay state to each entity that asks, whatever the key. The caller sets
 * the texture source and offset afterwards. The engine has no dependencies and registers its
 * factory with the component manager when the class loads.
 */
package overlay;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import texture.OverlayState;

/** Builds the overlay state (texture and placement) of an entity asked with its key. */
public final class OverlayStateEngine extends Engine {
    public static final int TYPE_ID = ComponentManager.registerFactory(manager -> new OverlayStateEngine());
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
        // The key is not read.
        return new OverlayState();
    }
}
