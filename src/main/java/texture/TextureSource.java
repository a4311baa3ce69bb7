/*
 * Wraps the asset an overlay shows; copyOf makes a new wrapper around the same asset reference,
 * not a copy of the asset.
 */
package texture;

import assets.AssetDependency;

/** The texture an overlay shows. */
public final class TextureSource {
    public final AssetDependency texture;

    public TextureSource(final AssetDependency texture) {
        this.texture = texture;
    }

    public static TextureSource copyOf(final TextureSource source) {
        return new TextureSource(source.texture);
    }
}
