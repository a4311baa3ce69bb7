package assets;

import app.assets.api.LoadResult;
import app.descriptors.Descriptor;

/**
 * A loaded image asset (a texture or a cube map) that other assets depend on.
 */
public abstract class AssetDependency implements LoadResult {
    public final Descriptor descriptor;

    protected AssetDependency(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Descriptor getDescriptor() {
        return this.descriptor;
    }

    public abstract int getWidth();

    public abstract int getHeight();
}
