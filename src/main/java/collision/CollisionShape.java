package collision;

import app.descriptors.Descriptor;
import com.talrerel.toolbox.editiontools.component_manager.Component;

/**
 * An entity's collision shape as its ModelShapeComponent key asked for it; a released shape takes
 * no part in collisions.
 */
public final class CollisionShape implements Component {
    public final Descriptor descriptor;
    public final boolean useShape;
    public final boolean useMeshAsShape;
    public boolean active = true;

    public CollisionShape(final ModelShapeComponent key) {
        this.descriptor = key.descriptor;
        this.useShape = key.useShape;
        this.useMeshAsShape = key.useMeshAsShape;
    }

    /** Whether the entity collides now. */
    public boolean collides() {
        return active && useShape;
    }

    @Override
    public int getTypeId() {
        return CollisionSystem.TYPE_ID;
    }

    @Override
    public void dispose() {
        active = false;
    }

    @Override
    public void activate() {
        active = true;
    }

    @Override
    public void release() {
        active = false;
    }
}
