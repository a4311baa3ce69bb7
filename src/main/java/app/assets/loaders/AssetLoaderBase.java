/*
 * A two-phase synchronous loader. When the asset manager asks for dependencies, this code reads
 * the file, converts it and parks the converted value under the asset name. It then returns the
 * assets that value needs. The later load call takes the parked value out and decodes it into the
 * final result. The pending map is the only state carried between the two calls, so load for a
 * name must follow getDependencies for that same name, or it returns null. Subclasses decide how a
 * file is read and how dependencies are found.
 */
package app.assets.loaders;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.descriptors.TypedDescriptor;

import app.model.loader.Decoder;

import asset.AssetDescriptor2;

import params.AssetParameters;
import params.TextureParameters;

import assets.AssetDependency;

import app.assets.api.LoadResult;

import java.util.HashMap;

public abstract class AssetLoaderBase extends SynchronousAssetLoader {
   /**
    * Converted values keyed by asset name, held from resolveDependencies until getLoadedAsset.
    * Every put, get and remove holds this map's lock.
    */
   public final HashMap pending = new HashMap<>();
   public final Class assetType;
   public final boolean cacheable;
   public final AssetDescriptor2 converter;
   public final AssetParameters defaultParams;

   public AssetLoaderBase(FileHandleResolver resolver, Class assetType, AssetDescriptor2 converter, AssetParameters defaultParams, boolean cacheable) {
      super(resolver);
      this.assetType = assetType;
      this.cacheable = cacheable;
      this.converter = converter;
      this.defaultParams = defaultParams;
   }

   /**
    * Builds a dependency on one file with the AssetDependency type. Its TextureParameters carry
    * only the internal flag, and the path is used as given.
    */
   public static AssetDescriptor createDescriptor(String path, boolean internal) {
      TextureParameters parameters = new TextureParameters();
      parameters.internal = internal;
      return new AssetDescriptor<>(path, AssetDependency.class, new LoaderParameters(parameters));
   }

   public final Array resolveDependencies(String name, FileHandle handle, LoaderParameters parameters) {
      AssetParameters options;
      // Without caller options, the shared defaults are used and their base path is cleared.
      // defaultParams is one object reused for every such load, so the base path set below stays
      // on it until the next default load clears it again.
      if (parameters == null || (options = parameters.options) == null) {
         options = this.defaultParams;
         options.basePath = null;
      }

      String prefix = options.basePath;
      // A missing or empty base path becomes the file's parent directory; for example,
      // models/car.bin gets models.
      if (prefix == null || prefix.isEmpty()) {
         options.basePath = handle.parent().path();
      }

      // readAsset sees the options only after the base path is settled. The converter then
      // receives name, options, raw source, asset type and cache flag together in one descriptor.
      Object source = this.readAsset(handle, options);
      TypedDescriptor descriptor = new TypedDescriptor(name, options, source, this.assetType, this.cacheable);
      Object converted = this.converter.load(descriptor);
      synchronized (this.pending) {
         this.pending.put(name, converted);
      }

      Array empty = new Array<>();
      // A null conversion still stores a null entry under the name and returns an empty list. The
      // internal flag is true only for files of the Internal type.
      return converted != null ? this.extractDependencies(converted, handle.type() == Files.FileType.Internal) : empty;
   }

   /**
    * Removes the parked value whatever it is, so a second load of the same name without a new
    * dependency pass yields null.
    */
   public final LoadResult getLoadedAsset(AssetManager manager, String name) {
      Object converted;
      synchronized (this.pending) {
         converted = this.pending.get(name);
         this.pending.remove(name);
      }

      LoadResult result;
      if (converted != null) {
         AssetDescriptor2 converter = this.converter;
         // The decoder receives the asset manager wrapped in a MergedSceneHolder. The cast
         // requires the converter's decoder to be a Decoder.
         app.scene.MergedSceneHolder managerProvider = new app.scene.MergedSceneHolder(manager, 11);
         result = ((Decoder)converter.decoder).decode(converted, managerProvider);
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Called first by the asset manager. params must be a LoaderParameters or null, otherwise the
    * cast throws ClassCastException.
    */
   @Override
   public Array getDependencies(String name, FileHandle handle, AssetLoaderParameters params) {
      return this.resolveDependencies(name, handle, (LoaderParameters)params);
   }

   /**
    * Second phase. handle and params are not used, because everything needed was parked under the
    * name.
    */
   @Override
   public Object load(AssetManager manager, String name, FileHandle handle, AssetLoaderParameters params) {
      return this.getLoadedAsset(manager, name);
   }

   public abstract Object readAsset(FileHandle handle, AssetParameters params);

   /**
    * Given a non-null converted value, returns the descriptors the manager must load before this
    * asset. internal tells whether the source file was of the Internal type.
    */
   public abstract Array extractDependencies(Object value, boolean internal);
}
