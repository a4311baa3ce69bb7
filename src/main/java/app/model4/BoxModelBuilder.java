package app.model4;

import app.assets2.FormModelAdder;
import app.core.ValueUtils;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import definitions.Rule;

/**
 * Starts a mesh but never finishes it; every call ends in an exception before anything is added to
 * the model builder.
 */
public final class BoxModelBuilder implements FormModelAdder {
    @Override
    public void addToBuilder(Rule rawDefinition, ModelBuilder modelBuilder) {
        ValueUtils.requireNull(rawDefinition);

        MeshBuilder meshBuilder = new MeshBuilder();
        // The extra generic attribute takes three components under the name "a_alignedNormal",
        // beside the standard position, normal, binormal, tangent and first texture coordinate
        // set.
        meshBuilder.begin(new VertexAttributes(VertexAttribute.Position(), VertexAttribute.Normal(), VertexAttribute.Binormal(), VertexAttribute.Tangent(), VertexAttribute.TexCoords(0), new VertexAttribute(VertexAttributes.Usage.Generic, 3, "a_alignedNormal")), GL20.GL_TRIANGLES);
        meshBuilder.part("box3D", GL20.GL_TRIANGLES);
        throw new NullPointerException();
    }
}
