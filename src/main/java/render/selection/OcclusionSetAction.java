/*
 * Links one Representation3D to an OcclusionRenderer: activate puts it into the renderer's
 * occludedEntities and release takes it out. The engine must be an OcclusionRenderer and the
 * component a Representation3D, or the casts throw.
 */
package render.selection;

import com.talrerel.toolbox.editiontools.component_manager.ChildEngine;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.EngineComponent;

import collection.InnerArray;

import scene.render.Representation3D;

public final class OcclusionSetAction extends EngineComponent {

    @Override
    public final void release() {
        final InnerArray<Representation3D> selected = OcclusionRenderer.getOccludedEntities((OcclusionRenderer) engine);

        selected.remove(component);
    }

    @Override
    public final void activate() {
        final InnerArray<Representation3D> selected = OcclusionRenderer.getOccludedEntities((OcclusionRenderer) engine);
        final Representation3D listener = (Representation3D) component;

        // The contains check keeps the InnerArray free of duplicates, so a repeated activate does
        // not make begin2 draw the entity twice.
        if (selected.contains(listener)) {
        } else {
            selected.add(listener);
        }
    }


    @Override
    public final int getTypeId() {
        return OcclusionRenderer.renderOrder;
    }

    public OcclusionSetAction(ChildEngine engine, Component component) {
        super(engine, component);
    }

}
