package app.assets.api;

import app.descriptors.Descriptor;

/**
 * Loads the asset a descriptor names (or adds a reference to it when already loaded) and lets it go.
 */
public interface AssetResolver {
    LoadResult load(Descriptor descriptor);

    void unload(Descriptor descriptor);
}
