package app.innermodel;

import collection.InnerArray;

public final class MeshData {

    /** Unique identifier */
    public String meshId;

    /** The attribute of each vertices in this mesh. */
    public VertexAttribute2[] attributes;

    /** The vertices of the mesh. */
    public float[] vertices;

    /** The parts of the mesh. */
    public InnerArray<MeshPart2> parts;

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append("Content of the Mesh : ");
        builder.append(meshId);
        builder.append("\nAttribute of the Mesh :\n");

        // Looping on the attributes
        int stride = 0;
        for (final VertexAttribute2 attribute : attributes) {
            // Stride is the total float count of one vertex, the sum of the attribute component
            // counts: position 3 plus normal 3 plus one texture coordinate 2 gives 8.
            stride += attribute.components;
            builder.append(attribute.toString());
        }

        builder.append("    Number of Vertices managed : ");
        // With no attributes the stride is 0 and this integer division throws ArithmeticException.
        builder.append(vertices.length / stride);
        builder.append("\n");

        // Only the first 50 floats are printed, followed by "....".
        if (vertices.length < 50) {
            // Printing the vertices
            builder.append("Vertices : \n");
            for (final float f : vertices) {
                builder.append(f);
                builder.append("::");
            }
        } else {
            builder.append("Vertices : \n");
            for (int i = 0; i < 50; i++) {
                builder.append(vertices[i]);
                builder.append("::");
            }
            builder.append("....");
        }

        builder.append("\nMesh Parts : \n");
        // Printing the different parts of the mesh
        for (final MeshPart2 m : parts) {
            builder.append(m.toString());
            builder.append("\n");
        }
        return builder.toString();
    }
}
