/*
 * Holds one part of a mesh (its name, primitive type, indices and material) and prints them for
 * debugging.
 */
package app.innermodel;

import app.geometry.Vec2;

public final class MeshPart2 {
    public String name;
    /** Primitive type of the mesh. */
    public PrimitiveType primitiveType;
    /** Vertex Indices. */
    public int[] indices;
    public Vec2 material;

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append("    Name of the Mesh Part : ");
        builder.append(name);
        builder.append("\n");
        builder.append("    Number of Indices managed : ");
        builder.append(indices.length);
        builder.append("\n");
        builder.append("    Number of Triangles managed : ");
        // Counts triangles as indices.length / 3 whatever primitiveType is, so 7 indices report 2.
        builder.append(indices.length / 3);
        builder.append("\n");
        // Fewer than 50 indices are printed in full; otherwise only the first 50 are printed,
        // followed by "....".
        if (indices.length < 50) {
            // Printing the indices
            builder.append("Vertices : \n");
            // Each int index is widened to float here, so an index of 3 prints as 3.0.
            for (final float f : indices) {
                builder.append(f);
                builder.append("::");
            }
        } else {
            builder.append("Vertices : \n");
            for (int i = 0; i < 50; i++) {
                builder.append(indices[i]);
                builder.append("::");
            }
            builder.append("....");
        }
        builder.append("\n");
        return builder.toString();
    }
}
