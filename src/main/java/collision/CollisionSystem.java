/*
 * Registers a factory with ComponentManager when the class is initialized and keeps the returned
 * id. That id is this engine's id and the type id every CollisionShape reports, so the shapes and
 * their engine share one number. Shapes are built only for ModelShapeComponent keys.
 */
package collision;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;

/** The engine of the entities' collision shapes (one CollisionShape per ModelShapeComponent key). */
public final class CollisionSystem extends Engine {
    public static final int TYPE_ID = ComponentManager.registerFactory(manager -> new CollisionSystem());
    /**
     * Empty, so no other engine is listed as a dependency; the same array is returned on every
     * call.
     */
    public static final int[] DEPENDENCIES = new int[0];

    @Override
    public int[] getDependencies() {
        return DEPENDENCIES;
    }

    @Override
    public int getEngineId() {
        return TYPE_ID;
    }

    /** Keys other than ModelShapeComponent carry no shape. */
    @Override
    public Component buildComponent(final ComponentContainer2 holder, final ComponentKey key) {
        // The shape copies the key's flags when it is built, so later changes to the key's
        // useShape or useMeshAsShape do not reach it.
        return key instanceof ModelShapeComponent ? new CollisionShape((ModelShapeComponent) key) : null;
    }
}
