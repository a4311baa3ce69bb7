/*
 * Turns a MeshData rule into a single triangle part. The colour becomes the material's diffuse
 * colour, the component flags choose the vertex attributes, and the definition's own arrays become
 * the mesh contents. No node() call is made here, so the part goes into whatever node the model
 * builder currently has.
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
import definitions.ComponentFlags;
import definitions.MeshData;
import definitions.Rule;

/**
 * Copies prepared vertex and index arrays into a static mesh, blended and with back faces culled.
 */
public final class MeshModelBuilder implements FormModelAdder {

    @Override
    public void addToBuilder(Rule raw, ModelBuilder modelBuilder) {
        var definition = (MeshData) raw;

        final var material = new NamedMaterial(ColorAttribute.createDiffuse(definition.color.red, definition.color.green, definition.color.blue, definition.color.alpha),
            new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),
            IntAttribute.createCullFace(GL20.GL_BACK));

        // This is the same flag mapping as in BlendedMeshBuilder: a definition with only the
        // position and texture-coordinate bits yields Position | TextureCoordinates.
        final var requiredComponentFlags = ((definition.flags & ComponentFlags.COMPONENT_POSITION.value) != 0 ? VertexAttributes.Usage.Position : 0) |
            ((definition.flags & ComponentFlags.COMPONENT_NORMAL.value) != 0 ? VertexAttributes.Usage.Normal : 0) |
            ((definition.flags & ComponentFlags.COMPONENT_TEXTURECOORD.value) != 0 ? VertexAttributes.Usage.TextureCoordinates : 0);

        // Capacities come straight from the array lengths, so both arrays fit exactly; true makes
        // the mesh static.
        var mesh = new Mesh(true, definition.vertices.length, definition.indices.length, MeshBuilder.createAttributes(requiredComponentFlags));

        mesh.setIndices(definition.indices);
        mesh.setVertices(definition.vertices);

        modelBuilder.part("id", mesh, GL20.GL_TRIANGLES, material);
    }
}
