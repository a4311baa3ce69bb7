/*
 * Adjusts the stencil settings on one Representation3D's shaderDescription, using the bit that
 * StencilRenderer claimed, according to whether the entity is in the renderer's selectedEntities.
 * activate and release act only on entities outside that set, and deselect acts only on entities
 * inside it. None of these methods adds to the set.
 */
package render.selection;

import com.talrerel.toolbox.editiontools.component_manager.EngineComponent;

import java.util.Collection;

import scene.render.Representation3D;

public final class StencilSelectionAction extends EngineComponent {

    public StencilSelectionAction(StencilRenderer renderer, Representation3D renderableEntity) {
        super(renderer, renderableEntity);
    }

    @Override
    public final void release() {
        final Collection<Representation3D> selected = StencilRenderer.getSelectedEntities((StencilRenderer) engine);
        final Representation3D listener = (Representation3D) component;

        if (selected.contains(listener)) {
            // Keep stencil mask
        } else {
            listener.shaderDescription.setFunc(StencilRenderer.stencilBit, StencilRenderer.stencilBit);
        }
    }

    @Override
    public final void activate() {
        final Collection<Representation3D> selected = StencilRenderer.getSelectedEntities((StencilRenderer) engine);
        final Representation3D listener = (Representation3D) component;

        if (selected.contains(listener)) {
            // Keep stencil mask
        } else {
            listener.shaderDescription.setMask(StencilRenderer.stencilBit, StencilRenderer.stencilBit);
        }
    }

    public final void deselect() {
        final Collection<Representation3D> selected = StencilRenderer.getSelectedEntities((StencilRenderer) engine);
        final Representation3D listener = (Representation3D) component;

        // remove returns true only when the entity was present, so the function is reset at most
        // once per removal.
        if (selected.remove(listener)) {
            listener.shaderDescription.setFunc(StencilRenderer.stencilBit, 0);
        }
    }

    @Override
    public final int getTypeId() {
        return StencilRenderer.renderOrder;
    }

    /**
     * Order matters: deselect removes the entity first, so release then finds it absent and sets
     * the function to (stencilBit, stencilBit). A selected entity therefore goes to (bit, 0) and
     * then to (bit, bit).
     */
    @Override
    public final void dispose() {
        deselect();
        release();
    }
}
