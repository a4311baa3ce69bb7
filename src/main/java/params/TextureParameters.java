package params;

import asset.BinaryRef;

/**
 * Options of a texture load: a file bundled with the app (internal) or an image embedded in a
 * model (source).
 */
public class TextureParameters extends AssetParameters {
    public boolean internal;
    public BinaryRef source;
    /** Set when the texture is a cube map. */
    public CubemapOptions cubemap;
}
