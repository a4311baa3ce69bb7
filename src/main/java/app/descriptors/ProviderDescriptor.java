/*
 * Adds an asset-parameter provider to the base descriptor fields.
 */
package app.descriptors;

import params.AssetParameters;
import assets.AssetDependency;

public class ProviderDescriptor extends Descriptor {
    public final AssetParameters provider;

    public ProviderDescriptor(String name, AssetParameters provider, Class type, boolean sticky) {
        super(type, name, sticky);
        this.provider = provider;
    }

    /**
     * Shortcut for a descriptor with no provider, typed as AssetDependency.
     */
    public static ProviderDescriptor of(String name, boolean sticky) {
        return new ProviderDescriptor(name, null, AssetDependency.class, sticky);
    }
}
