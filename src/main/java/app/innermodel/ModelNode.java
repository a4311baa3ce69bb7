package app.innermodel;

import collection.InnerArray;
import app.geometry.Quaternion2;
import app.geometry.Vector32;

/** Describe a node in a model hierarchy. */
public final class ModelNode {
    /** Unique identifier of the node in the model hierarchy. */
    public String nodeId;
    /** The translation of this node. */
    public final Vector32 translation = new Vector32();
    /** The rotation of this node. */
    public final Quaternion2 rotation = new Quaternion2();
    /** The scaling of this node. */
    public final Vector32 scale = new Vector32(1, 1, 1);
    /** The parts of this node. */
    public final InnerArray<NodePart2> parts = new InnerArray<>();

    /**
     * Child nodes own their own parts and transforms; toString lists only their ids.
     */
    public final InnerArray<ModelNode> children = new InnerArray<>();

    /** The node's placement: its translation, rotation and scale. */
    public final transforms.Transform getTransform() {
        return new transforms.Transform(translation, rotation, scale);
    }

    /**
     * The vertices the node holds itself: none, since its parts only name the meshes of the model
     * that hold them.
     */
    public final vertices.VertexSource getVertexSource() {
        return new vertices.VertexSource() {
            @Override
            public int getVertexCount() {
                return 0;
            }

            @Override
            public Vector32 getVertex(final int i, final Vector32 out) {
                throw new IndexOutOfBoundsException("node " + nodeId + " holds no vertex " + i);
            }
        };
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Node id : ");
        builder.append(nodeId);
        builder.append("\n");
        builder.append("Translation : ");
        builder.append(translation.x);
        builder.append(" :: ");
        builder.append(translation.y);
        builder.append(" :: ");
        builder.append(translation.z);
        builder.append("\n");

        builder.append("Rotation : ");
        builder.append(rotation.x);
        builder.append(" :: ");
        builder.append(rotation.y);
        builder.append(" :: ");
        builder.append(rotation.z);
        builder.append(" :: ");
        builder.append(rotation.w);
        builder.append("\n");

        builder.append("Scale : ");
        builder.append(scale.x);
        builder.append(" :: ");
        builder.append(scale.y);
        builder.append(" :: ");
        builder.append(scale.z);
        builder.append("\n");

        builder.append("Node Parts : \n");
        for (final NodePart2 p : parts) {
            builder.append(p.toString());
        }

        // Children are listed by id only, never expanded, so printing does not recurse.
        builder.append("Children ids : \n");
        for (final ModelNode node : children) {
            builder.append("    ->");
            builder.append(node.nodeId);
            builder.append("\n");
        }
        builder.append("\n");
        return builder.toString();
    }
}
