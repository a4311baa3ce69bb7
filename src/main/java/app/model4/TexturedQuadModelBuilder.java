/*
 * Builds one textured quad from a TexturedDefinition as a triangle part in a new node named after
 * the quad. The material collects an optional diffuse texture region, a diffuse colour unless
 * vertex colours are used, optional removal of the depth test, an alpha test and optional
 * blending. Each corner then gets its position, its UV, the shared normal and, when used, its own
 * colour.
 */
package app.model4;

import app.assets2.FormModelAdder;
import app.material2.TextureUsageAttribute;
import app.materials.NamedMaterial;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import definitions.Rule;
import definitions.TexturedDefinition;
import textures.TextureHandle;

public final class TexturedQuadModelBuilder implements FormModelAdder {
    @Override
    public void addToBuilder(Rule raw, ModelBuilder modelBuilder) {
        var quad = (TexturedDefinition) raw;

        var material = new NamedMaterial();

        if(quad.textureInfo != null) {
            // The asset must be a TextureHandle; the region spans uvStart to uvEnd of its texture.
            TextureHandle handle = (TextureHandle)quad.textureInfo.asset;

            var texture = handle.texture;

            var region = new TextureRegion(texture, quad.textureInfo.uvStart.x, quad.textureInfo.uvStart.y, quad.textureInfo.uvEnd.x, quad.textureInfo.uvEnd.y);
            material.set(new TextureUsageAttribute(TextureAttribute.Diffuse, region));

            // A managed texture is disposed together with the model this builder produces.
            if(quad.manageTexture) {
              modelBuilder.manage(texture);
            }
        }

        if(!quad.useVertexColors) {
            material.set(ColorAttribute.createDiffuse(quad.color.red, quad.color.green, quad.color.blue, quad.color.alpha));
        }

        // Unlike QuadModelBuilder, no depth attribute at all is set when depthTest is true.
        if(!quad.depthTest) {
            material.set(new DepthTestAttribute(0));
        }

        // With libGDX's default shader, fragments whose alpha is at or below 0.01 are discarded.
        material.set(new FloatAttribute(FloatAttribute.AlphaTest, .01f));

        if (quad.blended) {
            material.set(new BlendingAttribute(true, quad.opacity));
        }

        Node node = modelBuilder.node();
        node.id = quad.name;

        var part = modelBuilder.part(quad.name, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.TextureCoordinates | VertexAttributes.Usage.Normal | VertexAttributes.Usage.ColorUnpacked, material);

        var vertexInfos = new MeshPartBuilder.VertexInfo[4];

        // uvs, positions, and vertexColors when used, are read at indices 0 to 3, so each needs
        // four entries.
        for(int i = 0; i < 4; i++) {
            vertexInfos[i] = new MeshPartBuilder.VertexInfo();
            vertexInfos[i].setPos(quad.positions[i].x, quad.positions[i].y, quad.positions[i].z);
            vertexInfos[i].setUV(quad.uvs[i].x, quad.uvs[i].y);
            vertexInfos[i].setNor(quad.normal.x, quad.normal.y, quad.normal.z);

            if(quad.useVertexColors) {
                vertexInfos[i].setCol(quad.vertexColors[i].red, quad.vertexColors[i].green, quad.vertexColors[i].blue, quad.vertexColors[i].alpha);
            }
        }

        part.rect(vertexInfos[0], vertexInfos[1], vertexInfos[2], vertexInfos[3]);
    }
}
