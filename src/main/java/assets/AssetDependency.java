package assets;

import app.assets.api.LoadResult;
import app.descriptors.Descriptor;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

/**
 * A loaded image asset (a texture or a cube map) that other assets depend on.
 */
public abstract class AssetDependency implements LoadResult {
    public final Descriptor source;

    protected AssetDependency(Descriptor source) {
        this.source = source;
    }

    @Override
    public Descriptor getDescriptor() {
        return this.source;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void setFilter(TextureFilter minFilter, TextureFilter magFilter);

    public abstract void setWrap(TextureWrap uWrap, TextureWrap vWrap);
}
