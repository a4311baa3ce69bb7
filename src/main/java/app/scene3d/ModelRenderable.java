/*
 * Renderable made per getMesh call on a ModelAsset. It owns its own ModelInstance, a NodeGroup
 * built over an added root node, an AnimationPlayer and a transform, while readiness and buffer
 * filling go back to the asset.
 */
package app.scene3d;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.utils.Array;

import app.mesh.MeshBuffer;
import app.geometry2.Matrix42;
import app.mesh2.NodeGroup;

public final class ModelRenderable extends MeshBuffer {
    public final ModelInstance instance;
    public final NodeGroup renderer;
    public final AnimationPlayer animationPlayer;
    public final Matrix42 matrix = new Matrix42();

    public ModelRenderable(final ModelAsset asset) {
        super(asset);
        this.instance = new ModelInstance(asset.model);
        final Node rootNode = new Node();
        // The added root gathers all the instance's top-level nodes so NodeGroup receives a single
        // tree.
        rootNode.id = "root";
        rootNode.addChildren(this.instance.nodes);
        this.renderer = new NodeGroup(rootNode, asset);
        this.animationPlayer = new AnimationPlayer(this);
    }

    // Depth-first search for the first node whose id, or first part's material id, mentions "shadow".
    public static Node findShadowNode(final Iterable iterable) {
        for (Node n : (Iterable<Node>) iterable) {
            if (!n.id.toLowerCase().contains("shadow")) {
                final Array parts = n.parts;
                // Only the first part's material is checked, and matching ignores case. For
                // example, a node "Body" with a child "ShadowPlane" returns the child.
                if (parts.size <= 0 || !((NodePart) parts.first()).material.id.toLowerCase().contains("shadow")) {
                    n = findShadowNode(n.getChildren());
                    if (n == null) {
                        continue;
                    }
                }
            }
            return n;
        }
        return null;
    }

    @Override
    public final void dispose() {
        // Only the animation cache is released here. The Model belongs to the asset and is freed
        // by ModelAsset.dispose.
        this.animationPlayer.backupCache.dispose();
    }

    @Override
    public final boolean isReady() {
        return this.source.isReady();
    }

    @Override
    public final void fillBuffers(final float[] vertices, final int nVertices, final int nIndices, final short[] indices) {
        this.source.fillBuffers(vertices, nVertices, nIndices, indices);
    }

    @Override
    public final void setTransform(final Matrix42 matrix) {
        // The same values go into both the kept Matrix42 and the instance transform, so the two
        // stay in step.
        this.matrix.setValues(matrix.values);
        this.instance.transform.set(matrix.values);
    }
}
