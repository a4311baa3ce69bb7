package textures;

import app.descriptors.Descriptor;
import assets.AssetDependency;
import com.badlogic.gdx.graphics.Texture;

/**
 * A loaded LibGDX texture.
 */
public final class TextureHandle extends AssetDependency {
    public final Texture texture;

    public TextureHandle(Descriptor descriptor, Texture texture) {
        super(descriptor);
        this.texture = texture;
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
    public void dispose() {
        this.texture.dispose();
    }
}
