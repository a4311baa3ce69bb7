package app.resolution;

import assets.AssetDependency;
import textures.CubeMapHandle;

/**
 * Gives a decoder the textures that the decoded asset depends on, already loaded.
 */
public interface AssetResolutionContext {
    AssetDependency load(String path);

    CubeMapHandle loadCubeMap(String path);
}
