/*
 * Registers the transform engine and builds a TransformComponent for each entity. The id from the
 * registration is both the engine id and the component type id, which is how a new component finds
 * its parent's transform.
 */
package transform;

import app.poi.ComponentFactory2;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;

/** Engine of the transform components: one TransformComponent per entity. */
public final class TransformSystem extends Engine {
    public static final int TYPE_ID = ComponentManager.registerFactory(new ComponentFactory2(16));

    @Override
    public int[] getDependencies() {
        return new int[0];
    }

    @Override
    public int getEngineId() {
        return TYPE_ID;
    }

    @Override
    public Component buildComponent(final ComponentContainer2 holder, final ComponentKey key) {
        // The key is unused; the holder lets the new component join its parent's children.
        return new TransformComponent(holder);
    }
}
