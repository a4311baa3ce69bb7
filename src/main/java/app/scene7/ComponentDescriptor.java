/*
 * A ComponentKey of the EditionComponent type that carries a DimensionDisplayType.
 * EditionComponent.buildComponent casts a key to this class and reads the type through getModel to
 * make a ComponentManagerAdapter holding it.
 */
package app.scene7;

import app.dimension2.DimensionDisplayType;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;

/**
 * Key holding the dimension display type of a component.
 */
public final class ComponentDescriptor extends ComponentKey {

    public final DimensionDisplayType model;

    /* Constructors. */
    public ComponentDescriptor(final DimensionDisplayType model) {
        super(EditionComponent.TYPE_ID);
        this.model = model;
    }

    public static DimensionDisplayType getModel(final ComponentDescriptor descriptor) {
        return descriptor.model;
    }
}
