/*
 * Describes a rectangle of a given width and height and turns it into a scene descriptor. create2
 * places four corners centred on the origin. The quad lies flat in the XZ plane when the normal
 * equals UNIT_Y, and stands upright in the XY plane otherwise. The corners get fixed UVs, and a
 * texture, if one is set, repeats at a scale tied to the size. The tint supplies both the color
 * and the opacity.
 */
package geometry;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

import app.geometry.Color2;
import app.descriptors.CountingDescriptor;
import app.descriptors.Descriptor;
import definitions.TexturedDefinition;
import app.geometry.Vec2;
import app.geometry.Vector32;
import scene.render.SceneModifierFactory;
import assets.AssetDependency;
import textures.TextureInfo;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

public final class QuadModel extends SceneModifierFactory {
    public final float height;

    public final Vector32 normal;

    public final Color2 tint;

    public final Vector32 offset;

    public final AssetDependency texture;

    public final float width;

    /**
     * Normal, tint and offset are copied into the quad's own vectors, so later changes to the
     * arguments do not affect it. The texture is kept as given and may be null.
     */
    public QuadModel(float width, float height, Vector32 normal, Color2 tint, AssetDependency texture, Vector32 offset) {
        this.tint = new Color2(1.0f);
        this.offset = new Vector32();
        this.normal = new Vector32();
        this.width = width;
        this.height = height;
        this.texture = texture;
        this.tint.set(tint);
        this.normal.set(normal);
        this.offset.set(offset);
    }

    @Override
    public final Descriptor create2(ComponentContainer2 componentContainer) {
        TexturedDefinition texturedDefinition = new TexturedDefinition();
        // Each corner is a separate copy of this scratch vector, so the four vertices never share
        // an object.
        Vector32 localScratch = new Vector32();
        texturedDefinition.normal.set(this.normal);
        // In the upright case the corners are 0 top-left, 1 bottom-left, 2 bottom-right and 3
        // top-right, and the UVs below follow the same indices.
        Vector32[] vertices = texturedDefinition.positions;
        // Only an exact match with Vector32.Y gives a horizontal quad; any other normal, even a nearly
        // vertical one, gives an upright quad.
        if (texturedDefinition.normal.equals(Vector32.UNIT_Y)) {
            // horizontal quad at the offset's height
            vertices[0] = localScratch.copy();
            // Only offset.y is used, so the quad stays centred on x 0 and z 0. For example, width
            // 200, height 100 and offset.y 5 span x from -100 to 100 and z from -50 to 50, at a y
            // of 5.
            vertices[0].set((-this.width) / 2.0f, this.offset.y, (-this.height) / 2.0f);
            vertices[3] = localScratch.copy();
            vertices[3].set(this.width / 2.0f, this.offset.y, (-this.height) / 2.0f);
            vertices[1] = localScratch.copy();
            vertices[1].set((-this.width) / 2.0f, this.offset.y, this.height / 2.0f);
            vertices[2] = localScratch.copy();
            vertices[2].set(this.width / 2.0f, this.offset.y, this.height / 2.0f);
        } else {
            // vertical quad at the offset's depth
            vertices[0] = localScratch.copy();
            // Only offset.z is used, and height runs along y. For example, width 200 and height
            // 100 span x from -100 to 100 and y from -50 to 50.
            vertices[0].set((-this.width) / 2.0f, this.height / 2.0f, this.offset.z);
            vertices[3] = localScratch.copy();
            vertices[3].set(this.width / 2.0f, this.height / 2.0f, this.offset.z);
            vertices[1] = localScratch.copy();
            vertices[1].set((-this.width) / 2.0f, (-this.height) / 2.0f, this.offset.z);
            vertices[2] = localScratch.copy();
            vertices[2].set(this.width / 2.0f, (-this.height) / 2.0f, this.offset.z);
        }
        Vec2[] vec2Arr = texturedDefinition.uvs;
        // u grows with x, and v grows from corner 0 toward corner 1, so each UV sits on the same
        // index as its vertex.
        vec2Arr[0] = new Vec2(0.0f, 0.0f);
        vec2Arr[3] = new Vec2(1.0f, 0.0f);
        vec2Arr[1] = new Vec2(0.0f, 1.0f);
        vec2Arr[2] = new Vec2(1.0f, 1.0f);
        texturedDefinition.uvsAssigned = true;
        if (this.texture != null) {
            this.texture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
            // With width 1000 and height 250, the UV transform below gets 2 and 0.5, and Repeat
            // wrapping lets those values tile.
            texturedDefinition.textureInfo = new TextureInfo(this.texture);
            // the texture repeats every 500 units
            texturedDefinition.textureInfo.setUvTransform(this.width / 500.0f, this.height / 500.0f, 0.0f, 0.0f);
            // Without a texture, untextured keeps the TexturedDefinition default.
            texturedDefinition.untextured = false;
        }
        texturedDefinition.color.set(this.tint);
        // Opacity comes from the tint's alpha, so an alpha of 0.5 gives a half-transparent quad.
        texturedDefinition.opacity = this.tint.alpha;
        // The name includes the current time in milliseconds, so two quads created in the same
        // millisecond get the same name.
        return new CountingDescriptor("Quad_" + System.currentTimeMillis(), texturedDefinition);
    }
}
