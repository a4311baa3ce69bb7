package app.innermodel;

import collection.InnerArray;
import definitions.Rule;
import app.descriptors.Descriptor;
import shading.Material2;

/**
 * Raw model data: the meshes, materials, nodes and animations of a model.
 */
public final class InnerModel implements Rule {

    /** List of the Meshes used in the Model. */
    public final InnerArray<MeshData> meshes = new InnerArray<>();

    /** List of the Materials used in the Model. */
    public final InnerArray<Material2> materials = new InnerArray<>();

    /**
     * List of the Node in the Model.
     */
    public final InnerArray<ModelNode> nodes = new InnerArray<>();

    /**
     * List of the Animations defined in the Model.
     */
    public final InnerArray<NamedList> animations = new InnerArray<>();

    /**
     * A copy made in the constructor from the given descriptor; its name appears in the
     * duplicate-id errors and in toString.
     */
    public final Descriptor model;

    public int majorVersion;
    public int minorVersion;

    public InnerModel(final Descriptor modelName) {
        this.model = new Descriptor(modelName);
    }

    /**
     * Add vertices data to the model.
     *
     * @throws IllegalArgumentException
     *             if a mesh with the same id is already in the model
     */
    public final void addMesh(final MeshData mesh) {
        // Linear scan, so adding n meshes costs O(n²) comparisons; a null meshId on a stored mesh
        // throws NullPointerException.
        for (final MeshData other : meshes) {
            if (other.meshId.equals(mesh.meshId))
                throw new IllegalArgumentException("Mesh with id '" + other.meshId + "' already in model " + model.name);
        }

        meshes.add(mesh);
    }

    /**
     * Add materials to the model
     */
    public final void addMaterials(final InnerArray<Material2> materials) {
        // Appends with no duplicate check, unlike meshes and nodes.
        this.materials.addIterable(materials);
    }

    /**
     * Add a node hierarchy to the model
     *
     * @throws IllegalArgumentException
     *             if a node with the same id is already in the model
     */
    public final void addNode(final ModelNode node) {
        // Only the top-level list is searched; ids among children are not checked for clashes.
        for (final ModelNode other : nodes) {
            if (other.nodeId.equals(node.nodeId))
                throw new IllegalArgumentException("Node with id '" + other.nodeId + "' already in model " + model.name);
        }
        nodes.add(node);
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Content of the ");
        builder.append(model.name);
        builder.append(" Converted InnerModel data : \n");
        builder.append("   -> Version : ");
        builder.append(majorVersion);
        builder.append("::");
        builder.append(minorVersion);
        builder.append("\n");

        // End of the general information
        builder.append(
            "/********************************************************************************/\n   Number of Meshes : ");
        builder.append(meshes.size);
        builder.append("\n");

        // Print the different meshes
        for (final MeshData m : meshes)
            builder.append(m.toString());

        // End of Meshes delimiter
        builder.append(
            "/********************************************************************************/\n   Number of Materials : ");
        builder.append(materials.size);
        builder.append("\n");

        // Printing the different materials
        for (final Material2 m : materials)
            builder.append(m.toString());

        // End of materials delimiters
        builder.append(
            "/********************************************************************************/\n   Number of Nodes : ");
        builder.append(nodes.size);
        builder.append("\n");
        // Printing the different nodes
        for (final ModelNode n : nodes)
            builder.append(n.toString());

        return builder.toString();
    }
}
