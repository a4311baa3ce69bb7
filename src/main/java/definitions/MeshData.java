package definitions;

import app.geometry.Color2;

/**
 * A ready mesh (MeshModelBuilder): vertex floats laid out by the ComponentFlags in flags, triangle
 * indices and one colour.
 */
public final class MeshData implements Rule {
    public final float[] vertices;
    public final short[] indices;
    public final int flags;
    public final Color2 color;

    public MeshData(float[] vertices, short[] indices, int flags, Color2 color) {
        this.vertices = vertices;
        this.indices = indices;
        this.flags = flags;
        this.color = color;
    }
}
