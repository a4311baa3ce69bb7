package textures;

import app.geometry.Vec2;
import asset.BinaryRef;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

/**
 * Where a material's texture comes from and how it is sampled: a file (path) or bytes embedded in
 * the model (binary), the uv set and transform, the filters and wraps, and the print resolution.
 */
public final class TextureDescriptor2 {
    public String name;
    /** Identity of a texture embedded in the model (its buffer and byte range). */
    public String id;
    /** The file to load, resolved against the model's folder. */
    public String path;
    /** The file name as written in the model. */
    public String fileName;
    /** Bytes of an image embedded in the model, or null. */
    public BinaryRef binary;
    /** True for a file bundled with the app rather than a downloaded one. */
    public boolean internal;
    /** Set when the texture is a cube map. */
    public params.CubemapOptions cubemap;
    public int texCoord;
    public Vec2 offset = new Vec2();
    public Vec2 scale = new Vec2(1.0F, 1.0F);
    public Vec2 rotation;
    public int repeat;
    public Vec2 resolution;
    public int dpi;
    public TextureFilter minFilter = TextureFilter.Linear;
    public TextureFilter magFilter = TextureFilter.Linear;
    public TextureWrap wrapS = TextureWrap.Repeat;
    public TextureWrap wrapT = TextureWrap.Repeat;

    public int getDpi() {
        return dpi;
    }

    /** The texture size in pixels given by the file, or zero when it gives none. */
    public Vec2 getPixelSize() {
        return resolution != null ? resolution : new Vec2();
    }

    @Override
    public String toString() {
        return this.path != null ? this.path : String.valueOf(this.name);
    }
}
