package textures;

/**
 * An image read back from a render target; PixelBuffer is the implementation.
 */
public interface Texture2D {
}
