/*
 * Loads an asset as a raw InputStream. A stream supplied through StreamParameters is returned as
 * is; otherwise the resolved file is opened for reading. Construction passes every argument
 * unchanged to DependentAssetLoader.
 */
package app.assets3;

import app.assets.loaders.DependentAssetLoader;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

import asset.AssetDescriptor2;
import params.AssetParameters;
import params.StreamParameters;

public final class StreamAssetLoader
extends DependentAssetLoader {
    @Override
    public Object readAsset(FileHandle fileHandle, AssetParameters assetParameters) {
        // Callers must pass StreamParameters. Any other type throws ClassCastException.
        InputStream inputStream = ((StreamParameters)assetParameters).inputStream;
        return inputStream == null ? fileHandle.read() : inputStream;
    }

    public StreamAssetLoader(final FileHandleResolver fileHandleResolver, final Class<?> type, final AssetDescriptor2 assetDescriptor2, final AssetParameters assetParameters, final boolean flag) {
        super(fileHandleResolver, type, assetDescriptor2, assetParameters, flag);
    }
}
