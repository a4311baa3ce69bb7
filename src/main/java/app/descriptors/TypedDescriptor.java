/*
 * Adds an extra value to a provider descriptor.
 */
package app.descriptors;

import params.AssetParameters;
import params.ValueProvider;
import app.mesh.MeshSource;

public final class TypedDescriptor extends ProviderDescriptor {
    public final Object extra;

    public TypedDescriptor(String name, AssetParameters provider, Object extra, Class type, boolean sticky) {
        super(name, provider, type, sticky);
        this.extra = extra;
    }

    /**
     * Uses the ValueProvider as the provider, leaves extra null and fixes the type to MeshSource.
     */
    public static TypedDescriptor withProvider(String name, ValueProvider provider, boolean sticky) {
        return new TypedDescriptor(name, provider, null, MeshSource.class, sticky);
    }
}
