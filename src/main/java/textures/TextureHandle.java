/*
 * Adapts a LibGDX Texture to the asset contract: size, filtering, wrapping and disposal each pass
 * straight to the wrapped texture.
 */
package textures;

import app.descriptors.Descriptor;
import assets.AssetDependency;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;

/**
 * A loaded LibGDX texture.
 */
public final class TextureHandle extends AssetDependency {
    public final Texture texture;
    /** The texture with its filters and wraps, as material attributes take it. */
    public final TextureDescriptor<Texture> descriptor;

    /**
     * The texture arrives already built and dispose frees it, so any other holder of it would be
     * left with a disposed texture.
     */
    public TextureHandle(Descriptor source, Texture texture) {
        super(source);
        this.texture = texture;
        this.descriptor = new TextureDescriptor<>(texture);
    }

    @Override
    public int getWidth() {
        return this.texture.getWidth();
    }

    @Override
    public int getHeight() {
        return this.texture.getHeight();
    }

    @Override
    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
        this.texture.setFilter(minFilter, magFilter);
    }

    @Override
    public void setWrap(TextureWrap uWrap, TextureWrap vWrap) {
        this.texture.setWrap(uWrap, vWrap);
    }

    /**
     * Frees the texture's GL resources; afterwards neither the texture nor the descriptor wrapping
     * it can be bound.
     */
    @Override
    public void dispose() {
        this.texture.dispose();
    }
}
