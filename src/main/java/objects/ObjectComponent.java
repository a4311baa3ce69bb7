package objects;

import app.events.UpdateListener;
import app.mesh.MeshBuffer;
import app.mesh2.MeshPartBounds;
import app.mesh2.NodePartRenderable;
import app.mesh2.RenderableTreeIterator;
import app.scene3d.ModelRenderable;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import frustum.CompoundShape;
import frustum.Frustum;
import frustum.Ordering;
import java.util.Iterator;
import picking.PrecisionMode;

/**
 * The bounds of an entity's model: its box in model space, its world box and its world oriented
 * boxes (one a mesh part), refreshed from the model's matrix; the hull is built on first need.
 */
public final class ObjectComponent implements Component, UpdateListener {
    public final MeshBuffer renderable;
    public final Frustum worldBoundingBox = new Frustum();
    public final CompoundShape worldObb = new CompoundShape();
    public Ordering hull;
    public PrecisionMode precision = PrecisionMode.DETAILED_MESH_INTERSECTION;

    public ObjectComponent(final MeshBuffer renderable) {
        this.renderable = renderable;
    }

    @Override
    public int getTypeId() {
        return ObjectSystem.TYPE_ID;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void activate() {
    }

    @Override
    public void release() {
    }

    /** The box of the model's parts in model space (empty when the model has none). */
    public Frustum getBounds() {
        final Frustum bounds = new Frustum();
        if (!(renderable instanceof ModelRenderable)) return bounds;
        for (final Iterator it = new RenderableTreeIterator(((ModelRenderable) renderable).renderer); it.hasNext(); ) {
            final Object node = it.next();
            if (node instanceof NodePartRenderable) {
                final MeshPartBounds part = (MeshPartBounds) ((NodePartRenderable) node).getRenderable();
                if (part != null) bounds.mergeWith(part.octree);
            }
        }
        return bounds;
    }

    /** Recomputes the world boxes from the model's current matrix. */
    public void update() {
        worldBoundingBox.copyFrom(getBounds());
        worldObb.parts.clear();
        if (!(renderable instanceof ModelRenderable)) return;
        final ModelRenderable model = (ModelRenderable) renderable;
        worldBoundingBox.applyMatrix(model.matrix);
        for (final Iterator it = new RenderableTreeIterator(model.renderer); it.hasNext(); ) {
            final Object node = it.next();
            if (node instanceof NodePartRenderable) {
                final MeshPartBounds part = (MeshPartBounds) ((NodePartRenderable) node).getRenderable();
                if (part != null) {
                    final Frustum box = part.octree.copy();
                    box.applyMatrix(model.matrix);
                    worldObb.addConvex(box);
                }
            }
        }
    }

    /** The transform moved: the model's matrix follows it, then the boxes. */
    @Override
    public void onUpdate(final Object worldMatrix) {
        update();
    }
}
