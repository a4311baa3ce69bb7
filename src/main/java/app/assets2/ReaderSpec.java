package app.assets2;

import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

/**
 * Makes the loader of one asset format for a cache: resolver finds the files, sync tells whether the
 * cache loads on the calling thread.
 */
public interface ReaderSpec {
    AssetLoader create(FileHandleResolver resolver, boolean sync);
}
