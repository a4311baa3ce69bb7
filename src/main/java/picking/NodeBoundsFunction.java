package picking;

import app.events.Mapper;
import app.mesh2.NodePartRenderable;
import app.mesh2.RenderableTreeIterator;
import frustum.Frustum;
import model.RenderNode;

import java.util.Iterator;

/**
 * Maps a render node to a box, by kind. Kind 1: the node's box in model space (a part's
 * transformed bounds; for a group, its parts' boxes merged), a new Frustum each call.
 */
public final class NodeBoundsFunction implements Mapper {
    public final int kind;

    public NodeBoundsFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(final Object data) {
        switch (kind) {
            case 1:
                return boundsOf((RenderNode) data);
            default:
                throw new IllegalStateException("NodeBoundsFunction kind " + kind);
        }
    }

    private static Frustum boundsOf(final RenderNode node) {
        if (node instanceof NodePartRenderable) return ((NodePartRenderable) node).bounds.octree.copy();
        final Frustum box = new Frustum();
        for (final Iterator it = new RenderableTreeIterator(node); it.hasNext(); ) {
            final Object part = it.next();
            if (part instanceof NodePartRenderable) box.mergeWith(((NodePartRenderable) part).bounds.octree);
        }
        return box;
    }
}
