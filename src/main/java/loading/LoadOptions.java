package loading;

import params.AssetParameters;

/** Options of an image load; a disabled one is loaded without the asset's optional processing. */
public final class LoadOptions extends AssetParameters {
    public boolean enabled = true;
}
