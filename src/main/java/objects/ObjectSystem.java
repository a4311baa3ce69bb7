/*
 * Builds the bounds component for each entity that has a model representation. It links the
 * component to the entity's transform so the component's boxes are recomputed after each move. The
 * engine depends on the render and transform engines, and it computes the boxes once before
 * handing the component back.
 */
package objects;

import app.poi.ComponentFactory2;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import scene.render.Representation3D;
import scene.render.SceneRenderer;
import transform.TransformComponent;
import transform.TransformSystem;

/**
 * Engine of the object components: the bounds, boxes and hull of an entity's model, kept in step
 * with its transform.
 */
public final class ObjectSystem extends Engine {
    /**
     * The id comes from the component manager's registry when the class loads, and ObjectComponent
     * reports this same id as its type.
     */
    public static final int TYPE_ID = ComponentManager.registerFactory(new ComponentFactory2(17));
    public static final int[] DEPENDENCIES = new int[] {SceneRenderer.renderKey, TransformSystem.TYPE_ID};

    @Override
    public int[] getDependencies() {
        return DEPENDENCIES;
    }

    @Override
    public int getEngineId() {
        return TYPE_ID;
    }

    /** Entities without a model representation get no object component. */
    @Override
    public Component buildComponent(final ComponentContainer2 holder, final ComponentKey key) {
        final Representation3D representation = holder.getComponent(SceneRenderer.renderKey);
        if (representation == null) return null;
        final ObjectComponent component = new ObjectComponent(representation.renderable);
        final TransformComponent transform = holder.getComponent(TransformSystem.TYPE_ID);
        // Without a transform, the component keeps the boxes from this first update.
        if (transform != null) transform.addListener(component);
        // No transform event has fired yet, so the boxes are filled here.
        component.update();
        return component;
    }
}
