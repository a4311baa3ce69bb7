/*
 * Loads cube map handles in a single step with no dependencies. The file name and the TexturePaths
 * options are handed to a TexturePathLoader built around a CubeMapLoader, and that loader's
 * decoder turns the loaded value into the result. With null parameters nothing is loaded and null
 * is returned.
 */
package app.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.descriptors.TypedDescriptor;

import app.model.loader.Decoder;
import app.model.loader.TexturePathLoader;

import app.modelloader.CubeMapLoader;

import params.TexturePaths;

import textures.CubeMapHandle;

import app.assets.api.LoadResult;

public final class CachedAssetLoader extends SynchronousAssetLoader {
   public final TexturePathLoader cache;
   public final boolean useCache;

   public CachedAssetLoader(FileHandleResolver resolver, boolean useCache) {
      super(resolver);
      this.useCache = useCache;
      this.cache = new TexturePathLoader(new CubeMapLoader(resolver));
   }

   @Override
   public Array getDependencies(String filename, FileHandle file, AssetLoaderParameters parameter) {
      return null;
   }

   @Override
   public Object load(AssetManager manager, String filename, FileHandle file, AssetLoaderParameters parameter) {
      LoaderParameters parameters = (LoaderParameters)parameter;
      LoadResult result = null;
      if (parameters != null) {
         // The options must be TexturePaths, otherwise the cast throws.
         TexturePaths options = (TexturePaths)parameters.options;
         // The file name serves as both the asset name and the source; the file handle itself is
         // never read here.
         TypedDescriptor descriptor = new TypedDescriptor(filename, options, filename, CubeMapHandle.class, this.useCache);
         TexturePathLoader loader = this.cache;
         Object loaded = loader.load(descriptor);
         if (loaded != null) {
            // Unlike AssetLoaderBase, decode gets no manager wrapper here. When load returns null,
            // result stays null.
            result = ((Decoder)loader.decoder).decode(loaded, null);
         }

         // The decoded result must be a CubeMapHandle, otherwise the cast throws; null passes
         // through.
         result = (CubeMapHandle)result;
      }

      return result;
   }
}
