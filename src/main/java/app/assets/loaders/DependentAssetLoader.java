/*
 * Extends the two-phase loader for converted values that are models whose materials reference
 * textures. Every texture attribute becomes an AssetDependency descriptor, so the manager loads
 * those textures before the model is decoded. Cube map textures pass their cube map options along;
 * other textures pass only the internal flag. The getDependencies and load overrides simply
 * forward to the base methods.
 */
package app.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.innermodel.InnerModel;

import collection.InnerArrayIterator;

import shading.MaterialAttribute;

import shading.Material2;

import shading.TextureAttribute2;

import textures.TextureDescriptor2;

import assets.AssetDependency;

import asset.AssetDescriptor2;

import params.AssetParameters;
import params.CubemapOptions;
import params.TextureParameters;

import java.util.Collection;

public abstract class DependentAssetLoader extends AssetLoaderBase {
   public DependentAssetLoader(FileHandleResolver resolver, Class assetType, AssetDescriptor2 converter, AssetParameters defaultParams, boolean cacheable) {
      super(resolver, assetType, converter, defaultParams, cacheable);
   }

   /**
    * Walks every material's attributes in map order and adds one descriptor per texture attribute,
    * so a texture used by two materials appears twice.
    */
   public Array collectDependencies(InnerModel model, boolean internal) {
      Array dependencies = new Array<>();
      InnerArrayIterator iterator = model.materials.iterator();

      while (iterator.hasNext()) {
         for (MaterialAttribute attribute : (Collection<MaterialAttribute>)((Material2)iterator.next()).attributes.values()) {
            if (attribute instanceof TextureAttribute2) {
               // Each texture attribute's descriptor must be a TextureDescriptor2, otherwise the
               // cast throws.
               TextureDescriptor2 descriptor = (TextureDescriptor2)((TextureAttribute2)attribute).descriptor;
               CubemapOptions cubemap = descriptor.cubemap;
               // instanceof is false for null, so only textures with cube map options take this
               // branch, and their parameters never set the internal flag.
               if (cubemap instanceof CubemapOptions) {
                  String path = descriptor.path;
                  TextureParameters parameters = new TextureParameters();
                  parameters.cubemap = cubemap;
                  dependencies.add(new AssetDescriptor(path, AssetDependency.class, new LoaderParameters(parameters)));
                  continue;
               }

               // Plain textures go through createDescriptor, which records whether the model file
               // was of the Internal type.
               dependencies.add(AssetLoaderBase.createDescriptor(descriptor.path, internal));
            }
         }
      }

      return dependencies;
   }

   @Override
   public Array extractDependencies(Object value, boolean internal) {
      return this.collectDependencies((InnerModel)value, internal);
   }

   @Override
   public Array getDependencies(String name, FileHandle handle, AssetLoaderParameters params) {
      return this.resolveDependencies(name, handle, (LoaderParameters)params);
   }

   @Override
   public Object load(AssetManager manager, String name, FileHandle handle, AssetLoaderParameters params) {
      return this.getLoadedAsset(manager, name);
   }
}
