package definitions;

import app.geometry.Color2;

/**
 * A mesh whose vertices are written later (BlendedMeshBuilder): room for vertexCount vertices and
 * faceCount triangles with the ComponentFlags attributes, in one colour.
 */
public final class BoxDefinition implements Rule {
    public final Color2 color = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
    public int flags = ComponentFlags.COMPONENT_POSITION.value;
    public int vertexCount;
    public int faceCount;
}
