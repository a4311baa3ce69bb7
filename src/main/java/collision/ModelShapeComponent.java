package collision;

import app.descriptors.Descriptor;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;

/**
 * Asks the collision engine for an entity's collision shape, built from its model (descriptor):
 * whether the entity has a shape at all, and whether the model's mesh itself is that shape
 * (otherwise its bounding box is).
 */
public final class ModelShapeComponent extends ComponentKey {
    public final Descriptor descriptor;
    public boolean useShape;
    public boolean useMeshAsShape;

    public ModelShapeComponent(final Descriptor descriptor) {
        super(CollisionSystem.TYPE_ID);
        this.descriptor = descriptor;
    }
}
