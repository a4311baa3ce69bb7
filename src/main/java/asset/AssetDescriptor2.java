package asset;

import app.descriptors.TypedDescriptor;

/**
 * Base of the app's small converters and holders built around one value: an asset reader keeps the
 * decoder that turns what it reads into a load result, a priority keeps its rank.
 */
public abstract class AssetDescriptor2 {
    public final Object decoder;

    public AssetDescriptor2(Object decoder) {
        this.decoder = decoder;
    }

    /**
     * Reads the asset that the descriptor names into the value handed to the decoder; readers
     * override it.
     */
    public Object load(TypedDescriptor descriptor) {
        throw new UnsupportedOperationException(getClass().getName() + " reads no asset");
    }
}
