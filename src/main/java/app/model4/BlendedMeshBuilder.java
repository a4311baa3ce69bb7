/*
 * Reserves an empty mesh for a BoxDefinition. It builds a blended, back-face-culled material in
 * the definition's colour and maps the definition's component flags onto libGDX vertex usages. It
 * then sizes a dynamic mesh from the vertex and face counts, fills it with zeroed vertex and index
 * arrays, and adds it as one triangle part in a new node.
 */
package app.model4;

import app.assets2.FormModelAdder;
import app.materials.NamedMaterial;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import definitions.BoxDefinition;
import definitions.ComponentFlags;
import definitions.Rule;

public final class BlendedMeshBuilder implements FormModelAdder {
    @Override
    public void addToBuilder(Rule raw, ModelBuilder modelBuilder) {
        var definition = (BoxDefinition)raw;

        final var material = new NamedMaterial(ColorAttribute.createDiffuse(definition.color.red, definition.color.green, definition.color.blue, definition.color.alpha),
            new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),
            IntAttribute.createCullFace(GL20.GL_BACK));

        // Each component bit that is set adds its matching usage bit; a definition with only the
        // position and normal bits gives Position | Normal.
        final var requiredComponentFlags = ((definition.flags & ComponentFlags.COMPONENT_POSITION.value) != 0 ? VertexAttributes.Usage.Position : 0) |
            ((definition.flags & ComponentFlags.COMPONENT_NORMAL.value) != 0 ? VertexAttributes.Usage.Normal : 0) |
            ((definition.flags & ComponentFlags.COMPONENT_TEXTURECOORD.value) != 0 ? VertexAttributes.Usage.TextureCoordinates : 0);

        VertexAttributes attributes = MeshBuilder.createAttributes(requiredComponentFlags);

        // vertexSize is in bytes, so dividing by 4 gives floats per vertex; with position and
        // normal (24 bytes, 6 floats) and a vertexCount of 8, this gives 48.
        final int maxVertices = definition.vertexCount * (attributes.vertexSize / 4);
        // Three indices per face, one triangle each.
        final int maxIndices = 3 * definition.faceCount;

        var mesh = new Mesh(false,
            maxVertices,
            maxIndices,
            attributes);

        mesh.setIndices(new short[maxIndices]);
        mesh.setVertices(new float[maxVertices]);

        modelBuilder.node();
        modelBuilder.part("id",mesh, GL20.GL_TRIANGLES, material);
    }
}
