package definitions;

import app.geometry.Color2;
import app.geometry.Vec2;
import app.geometry.Vector32;
import textures.TextureInfo;

/**
 * A textured quad (TexturedQuadModelBuilder): the corners with their texture coordinates, the
 * texture and the part of it shown, colours, opacity and depth test.
 */
public final class TexturedDefinition implements Rule {
    public String name;
    public final Vector32[] positions = {new Vector32(), new Vector32(), new Vector32(), new Vector32()};
    /** Whether the uvs were set by the quad's maker (the default uvs map the whole texture). */
    public boolean uvsAssigned;
    /** Cleared by a quad's maker that gives it a texture. */
    public boolean untextured;
    public final Vec2[] uvs = {new Vec2(0.0F, 0.0F), new Vec2(1.0F, 0.0F), new Vec2(1.0F, 1.0F), new Vec2(0.0F, 1.0F)};
    public final Vector32 normal = new Vector32(0.0F, 1.0F, 0.0F);
    /** The texture; null draws the quad in its colour only. */
    public TextureInfo textureInfo;
    /** The model that is built disposes of the texture. */
    public boolean manageTexture;
    public final Color2 color = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
    public boolean useVertexColors;
    public final Color2[] vertexColors = {new Color2(1.0F), new Color2(1.0F), new Color2(1.0F), new Color2(1.0F)};
    public boolean depthTest = true;
    public boolean blended;
    public float opacity = 1.0F;
    /** Lighting on the quad; background quads turn it off. */
    public boolean lit = true;
}
