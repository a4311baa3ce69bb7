package transform;

import app.events.UpdateListener;
import app.geometry.Quaternion2;
import app.geometry.Vector32;
import app.geometry2.Matrix42;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import java.util.ArrayList;

/**
 * The local and world matrices of one entity. The world matrix is the parent's world matrix times
 * the local one; every change is sent to the listeners (with the world matrix) and passed down to
 * the children.
 */
public final class TransformComponent implements Component {
    public final Matrix42 local = new Matrix42();
    public final Matrix42 world = new Matrix42();
    private final TransformComponent parent;
    private final ArrayList<TransformComponent> children = new ArrayList<>();
    private final ArrayList<UpdateListener> listeners = new ArrayList<>();

    public TransformComponent(final ComponentContainer2 container) {
        final ComponentContainer2 parentContainer = container != null ? container.getParent() : null;
        this.parent = parentContainer != null ? parentContainer.getComponent(TransformSystem.TYPE_ID) : null;
        if (this.parent != null) {
            this.parent.children.add(this);
            this.world.setValues(this.parent.world.values);
        }
    }

    @Override
    public int getTypeId() {
        return TransformSystem.TYPE_ID;
    }

    @Override
    public void dispose() {
        if (parent != null) parent.children.remove(this);
        listeners.clear();
    }

    @Override
    public void activate() {
    }

    @Override
    public void release() {
    }

    public void addListener(final UpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(final UpdateListener listener) {
        listeners.remove(listener);
    }

    /** Replaces the local matrix. */
    public void setTransform(final Matrix42 matrix) {
        local.setValues(matrix.values);
        update();
    }

    /** Multiplies the local matrix by the given one (local = local * matrix). */
    public void applyTransform(final Matrix42 matrix) {
        local.multiply(matrix);
        update();
    }

    /** Sets the world matrix; the local one becomes the parent's inverse world times it. */
    public void setWorld(final Matrix42 matrix) {
        if (parent == null) {
            setTransform(matrix);
            return;
        }
        final Matrix42 inverse = parent.world.copy();
        inverse.invert();
        inverse.multiply(matrix);
        setTransform(inverse);
    }

    /** A matrix forwarded to the component (UpdateDispatcher) places it in the world. */
    public static void handleForward(final TransformComponent component, final Matrix42 matrix) {
        component.setWorld(matrix);
    }

    /**
     * Applies the parts of the local pose that the transformation sets: its translation replaces
     * the local one, its rotation and scale are applied on top of the local ones (the setters of
     * Pickable hand over the change from the current rotation or scale to an absolute value).
     */
    public void apply(final Transformation transformation) {
        final Vector32 translation = local.getTranslation();
        final Quaternion2 rotation = new Quaternion2();
        local.toQuaternion(rotation, true);
        final Vector32 scale = local.getScale(new Vector32());
        if (!transformation.translation.isNaN()) translation.set(transformation.translation);
        final Quaternion2 r = transformation.rotation;
        if (!Float.isNaN(r.x) && !Float.isNaN(r.y) && !Float.isNaN(r.z) && !Float.isNaN(r.w)) rotation.set(r.copy().mul(rotation));
        if (!transformation.scale.isNaN()) scale.scale(transformation.scale);
        local.setPositionRotationScale(translation.x, translation.y, translation.z,
                rotation.x, rotation.y, rotation.z, rotation.w, scale.x, scale.y, scale.z);
        update();
    }

    /** Recomputes the world matrix, tells the listeners and updates the children. */
    @SuppressWarnings("unchecked")
    public void update() {
        if (parent != null) {
            world.setValues(parent.world.values);
            world.multiply(local);
        } else {
            world.setValues(local.values);
        }
        for (final UpdateListener listener : new ArrayList<>(listeners)) listener.onUpdate(world);
        for (final TransformComponent child : new ArrayList<>(children)) child.update();
    }
}
