/*
 * Reads the whole file as one string and hands it to the two-phase loader chain, where it is
 * converted to a model and its textures are collected as dependencies.
 */
package app.assets.loaders;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import asset.AssetDescriptor2;

import params.AssetParameters;

public abstract class AbstractStringLoader extends DependentAssetLoader {
   public AbstractStringLoader(FileHandleResolver resolver, Class assetType, AssetDescriptor2 converter, AssetParameters defaultParams, boolean cacheable) {
      super(resolver, assetType, converter, defaultParams, cacheable);
   }

   @Override
   public Object readAsset(FileHandle handle, AssetParameters params) {
      return handle.readString();
   }
}
