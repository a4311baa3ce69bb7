/*
 * Adds one coloured line segment, from a LineDefinition's start point to its end point, as a
 * GL_LINES part in a new node whose id is the definition's name.
 */
package app.model4;

import app.assets2.FormModelAdder;
import app.materials.NamedMaterial;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import definitions.LineDefinition;
import definitions.Rule;

public final class LineModelBuilder implements FormModelAdder {
    @Override
    public void addToBuilder(Rule raw, ModelBuilder modelBuilder) {
        LineDefinition definition = (LineDefinition)raw;

        Node node = modelBuilder.node();
        node.id = definition.name;

        // The node keeps a null id; only the part falls back to a default name
        String partId = definition.name == null ? "internal_line" : definition.name;

        // The colour is applied once, on the material, as its diffuse colour.
        var material = new NamedMaterial(ColorAttribute.createDiffuse(definition.color.red, definition.color.green, definition.color.blue, definition.color.alpha));
        // The part builder returned here stays open on the model builder, so the line() call below
        // writes its two vertices into this part.
        var line = modelBuilder
                .part(partId,
                        GL20.GL_LINES,
                        VertexAttributes.Usage.Position | VertexAttributes.Usage.ColorUnpacked | VertexAttributes.Usage.Normal,
                        material);

        line.line(definition.start.x, definition.start.y, definition.start.z, definition.end.x, definition.end.y, definition.end.z);
    }
}
