/*
 * Builds one flat quad from a QuadDefinition's four corner positions and shared normal. It becomes
 * a triangle part in a new node named after the quad, with an alpha-blended material whose depth
 * test and colour source follow the definition's flags.
 */
package app.model4;

import app.assets2.FormModelAdder;
import app.materials.NamedMaterial;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import definitions.QuadDefinition;
import definitions.Rule;

public final class QuadModelBuilder implements FormModelAdder {

    @Override
    public void addToBuilder(Rule rawDefinition, ModelBuilder modelBuilder) {
        var quad = (QuadDefinition) rawDefinition;

        var material = new NamedMaterial(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));

        if(quad.depthTest) {
            material.set(new DepthTestAttribute(GL20.GL_LEQUAL));
        } else {
            // A depth function of 0 makes libGDX's render context switch depth testing off.
            material.set(new DepthTestAttribute(0));
        }

        // With vertex colours on, the material gets no diffuse colour and each corner carries its
        // own colour instead.
        if(!quad.useVertexColors) {
            material.set(ColorAttribute.createDiffuse(quad.color.red, quad.color.green, quad.color.blue, quad.color.alpha));
        }

        Node node = modelBuilder.node();
        node.id = quad.name;

        var part = modelBuilder.part(quad.name, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.ColorUnpacked, material);

        var vertexInfos = new MeshPartBuilder.VertexInfo[4];

        // positions, and vertexColors when used, are read at indices 0 to 3, so each needs at
        // least four entries.
        for(int i = 0; i < 4; i++) {
            vertexInfos[i] = new MeshPartBuilder.VertexInfo();
            vertexInfos[i].setPos(quad.positions[i].x, quad.positions[i].y, quad.positions[i].z);
            vertexInfos[i].setNor(quad.normal.x, quad.normal.y, quad.normal.z);

            if(quad.useVertexColors) {
                vertexInfos[i].setCol(quad.vertexColors[i].red, quad.vertexColors[i].green, quad.vertexColors[i].blue, quad.vertexColors[i].alpha);
            }
        }

        // rect() joins corners 0, 1, 2 and 2, 3, 0 into two triangles, so the positions must run
        // around the quad's edge in order.
        part.rect(vertexInfos[0], vertexInfos[1], vertexInfos[2], vertexInfos[3]);
    }
}
