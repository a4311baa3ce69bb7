/*
 * Describes one vertex attribute by a type flag, its component count and a texture unit; MeshData
 * sums the components of its attributes to get the vertex stride.
 */
package app.innermodel;

public final class VertexAttribute2 {
    public final int type;
    public final int components;
    public final int unit;

    public VertexAttribute2(final int type, final int components, final int unit) {
        this.type = type;
        this.components = components;
        this.unit = unit;
    }

    /**
     * The type values the factories pass, 0x08, 0x01 and 0x10, are the ones toString names NORMAL,
     * POSITON and TEXTURE_COORDINATE.
     */
    public static VertexAttribute2 createNormal() {
        return new VertexAttribute2(0x08, 3, 0);
    }

    public static VertexAttribute2 createPosition() {
        return new VertexAttribute2(0x01, 3, 0);
    }

    public static VertexAttribute2 createTexCoord(final int unit) {
        return new VertexAttribute2(0x10, 2, unit);
    }

    @Override
    public final String toString() {
        // Only the nine single-flag values have names; any other type returns "UNKNOWN" without
        // the trailing newline.
        switch (type) {
            case 1:
                return "POSITON TYPE\n";
            case 2:
                return "COLOR_UNPACKED TYPE\n";
            case 4:
                return "COLOR_PACKED TYPE\n";
            case 8:
                return "NORMAL TYPE\n";
            case 16:
                return "TEXTURE_COORDINATE TYPE\n";
            case 32:
                return "GENERIC TYPE\n";
            case 64:
                return "BONE_WEIGHT TYPE\n";
            case 128:
                return "TANGENT TYPE\n";
            case 256:
                return "BINORMAL TYPE\n";
        }
        return "UNKNOWN";
    }
}
