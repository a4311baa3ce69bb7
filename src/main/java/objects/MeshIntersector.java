package objects;

import app.dispatch.Intersection;
import app.mesh2.MeshPartBounds;
import app.mesh2.ModelMaterial;
import app.mesh2.NodeGroup;
import app.mesh2.NodePartRenderable;
import app.mesh2.RenderableTreeIterator;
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
            final Intersection hit = detailed ? bounds.pick(ray) : bounds.octree.intersectRay(ray);
            if (hit.isHit() && (!nearest.isHit() || hit.distance < nearest.distance)) {
                final String zone = part.getMaterial() instanceof ModelMaterial
                        ? ((ModelMaterial) part.getMaterial()).material.id : "";
                nearest = new Intersection(hit.distance, zone);
            }
        }
        return nearest;
    }
}
