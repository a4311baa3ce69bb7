/*
 * Component that a scene object carries under the EditionComponent type id to hold its
 * DimensionDisplayType. EditionComponent.attachRenderer fetches it from an object's root and calls
 * construct on the type to build a display. The lifecycle hooks do nothing.
 */
package app.scene7;

import app.dimension2.DimensionDisplayType;
import com.talrerel.toolbox.editiontools.component_manager.Component;

public final class ComponentManagerAdapter implements Component {

    public final DimensionDisplayType model;

    public ComponentManagerAdapter(final DimensionDisplayType model) {
        this.model = model;
    }

    public static DimensionDisplayType getModel(final ComponentManagerAdapter adapter) {
        return adapter.model;
    }

    @Override
    public final int getTypeId() {
        return EditionComponent.TYPE_ID;
    }

    @Override
    public final void activate() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void dispose() {
    }
}
