/*
 * A loader whose source is a JSON object and whose converted value is a ModelBuilder2. Its
 * dependencies are one cube map for each of the model's first three meshes, plus the skeleton's
 * file. Each cube map is requested under its positive-X face path, with TexturePaths listing every
 * face.
 */
package app.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.util.EnumMap;

import app.innermodel.ModelBuilder2;

import asset.AssetDescriptor2;

import com.eclipsesource.json.Json;

import params.AssetParameters;
import params.TexturePaths;

import textures.CubeMapHandle;

import app.skybox.SkyboxData;

import app.skybox.SkyboxKeys;

public final class ModelDescriptorLoader extends AssetLoaderBase {
   public ModelDescriptorLoader(FileHandleResolver resolver, Class assetType, AssetDescriptor2 converter, AssetParameters defaultParams, boolean cacheable) {
      super(resolver, assetType, converter, defaultParams, cacheable);
   }

   @Override
   public Array extractDependencies(Object value, boolean internal) {
      ModelBuilder2 model = (ModelBuilder2)value;
      Array dependencies = new Array<>();

      // Reads exactly meshes 0 to 2, and each must be a SkyboxData, otherwise the cast throws.
      for (int i = 0; i < 3; i++) {
         SkyboxData skybox = (SkyboxData)model.meshes.get(i);
         TexturePaths parameters = new TexturePaths();
         parameters.paths = new EnumMap<>(SkyboxKeys.class);
         parameters.basePath = "";

         // One entry per SkyboxKeys constant, so the map holds every face. Because the asset name
         // reuses the X_POSITIF face path, two skyboxes with that face share a name.
         for (SkyboxKeys key : SkyboxKeys.values()) {
            parameters.paths.put(key, skybox.face(key));
         }

         dependencies.add(new AssetDescriptor(skybox.face(SkyboxKeys.X_POSITIF), CubeMapHandle.class, new LoaderParameters(parameters)));
      }

      // The skeleton path goes through createDescriptor, carrying whether this descriptor file was
      // of the Internal type.
      dependencies.add(AssetLoaderBase.createDescriptor(model.skeleton.path, internal));
      return dependencies;
   }

   @Override
   public Object readAsset(FileHandle handle, AssetParameters params) {
      // The file must hold a JSON object; any other JSON value makes asObject throw.
      return Json.parse(handle.readString()).asObject();
   }
}
