/*
 * EngineComponent of the ModelRenderSystem type that keeps the container it belongs to. Its
 * constructor fetches the container's component under SceneRenderer.renderKey and hands it to the
 * superclass as a Representation3D, so the container must already hold that component.
 * getComponent returns the stored container, and the lifecycle hooks do nothing.
 */
package app.scene7;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.EngineComponent;
import scene.render.Representation3D;
import scene.render.SceneRenderer;

public final class ComponentSupport extends EngineComponent {

    /**
     * Parent component.
     */
    public final ComponentContainer2 component2;

    /* Constructors. */

    public ComponentSupport(final ModelRenderSystem system, final ComponentContainer2 component) {
        super(system, (Representation3D) component.getComponent(SceneRenderer.renderKey));
        this.component2 = component;
    }

    public static ComponentContainer2 getComponent(final ComponentSupport support) {
        return support.component2;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void activate() {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final int getTypeId() {
        // Reports the render system's id, not EditionComponent's, so it is grouped with that
        // system.
        return ModelRenderSystem.TYPE_ID;
    }
}
