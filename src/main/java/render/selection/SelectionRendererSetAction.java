/*
 * Ties one Representation3D to a SelectionRenderer: activate adds it to the renderer's selection
 * set and release removes it, so begin2 draws it between those calls while it is visible.
 */
package render.selection;

import com.talrerel.toolbox.editiontools.component_manager.EngineComponent;

import java.util.Collection;

import scene.render.Representation3D;

public final class SelectionRendererSetAction extends EngineComponent {

    public SelectionRendererSetAction(SelectionRenderer renderer, Representation3D renderableEntity) {
        super(renderer, renderableEntity);
    }

    @Override
    public final void release() {
        final Collection<Representation3D> selected = SelectionRenderer.getSelectedEntities((SelectionRenderer) engine);

        selected.remove(component);
    }

    @Override
    public final void activate() {
        final Collection<Representation3D> selected = SelectionRenderer.getSelectedEntities((SelectionRenderer) engine);
        final Representation3D listener = (Representation3D) component;

        // A HashSet already ignores duplicate adds, so this check only skips a redundant add;
        // release on an entity that is absent leaves the set unchanged.
        if (!selected.contains(listener)) {
            selected.add(listener);
        }
    }


    @Override
    public final int getTypeId() {
        return SelectionRenderer.renderOrder;
    }
}
