package objects;

import app.dispatch.Intersection;
import app.mesh2.MeshPartBounds;
import app.mesh2.ModelMaterial;
import app.mesh2.NodeGroup;
import app.mesh2.NodePartRenderable;
import app.mesh2.RenderableTreeIterator;
import app.geometry.Vector32;
import app.geometry2.Matrix42;
import collision.PickRay;
import java.util.Iterator;

/**
 * Picks the mesh parts of a model with a ray given in model space: the nearest hit, named by the
 * material (zone) of the part hit.
 */
public final class MeshIntersector {
    private MeshIntersector() {
    }

    /** Tests every triangle of the parts the ray reaches. */
    public static Intersection intersectDetailed(final PickRay ray, final NodeGroup group) {
        return intersect(ray, group, true);
    }

    /** Tests the boxes of the parts only. */
    public static Intersection intersectSimple(final PickRay ray, final NodeGroup group) {
        return intersect(ray, group, false);
    }

    private static Intersection intersect(final PickRay ray, final NodeGroup group, final boolean detailed) {
        Intersection nearest = Intersection.NONE;
        for (final Iterator it = new RenderableTreeIterator(group); it.hasNext(); ) {
            final Object node = it.next();
            if (!(node instanceof NodePartRenderable)) continue;
            final NodePartRenderable part = (NodePartRenderable) node;
            final MeshPartBounds bounds = (MeshPartBounds) part.getRenderable();
            if (bounds == null) continue;
            final Intersection hit = detailed ? pickPart(ray, part, bounds) : bounds.octree.intersectRay(ray);
            if (hit.isHit() && (!nearest.isHit() || hit.distance < nearest.distance)) {
                final String zone = part.getMaterial() instanceof ModelMaterial
                        ? ((ModelMaterial) part.getMaterial()).material.id : "";
                nearest = new Intersection(hit.distance, zone);
            }
        }
        return nearest;
    }

    /**
     * The part's triangles lie in its node's space (its box, in model space, is moved by the node's
     * transform): the ray is moved there, and the hit measured back along the model-space ray.
     */
    private static Intersection pickPart(final PickRay ray, final NodePartRenderable part, final MeshPartBounds bounds) {
        final Matrix42 inverse = part.getTransform().copy();
        inverse.invert();
        final PickRay local = new PickRay(ray.origin, ray.direction);
        local.origin.mul(inverse);
        inverse.setTranslation(0.0F, 0.0F, 0.0F);
        local.direction.mul(inverse);
        final Intersection hit = bounds.pick(local);
        if (!hit.isHit()) return hit;
        final Vector32 point = local.getPoint(hit.distance).mul(part.getTransform());
        final Vector32 d = ray.direction;
        return new Intersection(d.dot(point.x - ray.origin.x, point.y - ray.origin.y, point.z - ray.origin.z) / d.dot(d.x, d.y, d.z));
    }
}
