/*
 * Loads a file as one string for the two-phase base loader and reports no dependencies, so the
 * converted value is only parked and then decoded.
 */
package app.assets.loaders;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import asset.AssetDescriptor2;

import params.AssetParameters;

public final class TextAssetLoader extends AssetLoaderBase {
   @Override
   public Object readAsset(FileHandle handle, AssetParameters params) {
      return handle.readString();
   }

   @Override
   public Array extractDependencies(Object value, boolean internal) {
      // null tells the asset manager there is nothing to load first.
      return null;
   }

   public TextAssetLoader(FileHandleResolver resolver, Class assetType, AssetDescriptor2 converter, AssetParameters defaultParams, boolean cacheable) {
      super(resolver, assetType, converter, defaultParams, cacheable);
   }
}
