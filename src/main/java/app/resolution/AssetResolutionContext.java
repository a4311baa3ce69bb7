package app.resolution;

import assets.AssetDependency;
import textures.CubeMapTexture;

/**
 * Gives a decoder the textures that the decoded asset depends on, already loaded.
 */
public interface AssetResolutionContext {
    AssetDependency load(String path);

    CubeMapTexture loadCubeMap(String path);
}
