package model;

import app.events.UpdateListener;
import app.geometry2.Matrix42;
import collection.InnerArray;
import iteration.Traversable;

/**
 * A node of a model instance's render tree (a group of nodes or one drawn part), walked over its
 * whole subtree.
 */
public interface RenderNode extends Traversable {
    /** What picking tests for this node, or null when it cannot be picked. */
    Pickable getRenderable();

    MaterialSlot getMaterial();

    void setMaterial(MaterialSlot material);

    Matrix42 getTransform();

    boolean contains(Object value);

    /** Hides the node from drawing and picking. */
    void disable();

    void addListener(UpdateListener listener);

    String id();

    InnerArray getChildren();
}
