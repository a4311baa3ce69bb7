/*
 * A texture loader whose readAsset returns only the file name. As side effects it completes the
 * TextureParameters: it fills a missing cube map suffix from the file extension and sets the
 * internal flag. It reports no dependencies.
 */
package app.assets.loaders;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import asset.AssetDescriptor2;

import params.AssetParameters;
import params.CubemapOptions;
import params.TextureParameters;

public final class FileNameLoader extends AssetLoaderBase {
   public FileNameLoader(FileHandleResolver resolver, Class assetType, AssetDescriptor2 converter, AssetParameters defaultParams, boolean cacheable) {
      super(resolver, assetType, converter, defaultParams, cacheable);
   }

   @Override
   public Array extractDependencies(Object value, boolean internal) {
      return null;
   }

   @Override
   public Object readAsset(FileHandle handle, AssetParameters params) {
      TextureParameters textureParams = (TextureParameters)params;
      CubemapOptions cubemap = textureParams.cubemap;
      boolean hasCubemap = cubemap instanceof CubemapOptions;
      boolean internal = true;
      // For textures/sky.png the suffix becomes png. A path without a dot yields the whole path,
      // because lastIndexOf returns -1. These writes change the options object, which is the
      // shared defaultParams when the caller passed none.
      if (hasCubemap && cubemap.suffix == null) {
         String path = handle.path();
         textureParams.cubemap.suffix = path.substring(path.lastIndexOf('.') + 1);
      }

      // internal ends up true only for an Internal file that exists. params must be
      // TextureParameters, otherwise the cast above throws.
      textureParams.internal = handle.type() != Files.FileType.Internal || !handle.exists() ? false : internal;
      return handle.name();
   }
}
