package base;

/**
 * Base of the renderers: holds the LibGDX RenderContext they draw with.
 */
public abstract class AssetDescriptor2 {
    public final Object context;

    public AssetDescriptor2(Object context) {
        this.context = context;
    }
}
