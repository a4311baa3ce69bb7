/*
 * Lists each file-backed asset format as a result type, a file extension and a loader factory.
 * AssetCache walks every constant once at construction and calls each factory with its resolver
 * and sync flag. It registers the new loader under that type and extension. Constants with a null
 * extension register a loader with no suffix filter for their type.
 */
package app.assets2;

import app.anchor.AnchorFile;
import app.assets.api.LoadResult;
import app.assets.loaders.CachedAssetLoader;
import app.assets.loaders.DefaultLoaderParameters;
import app.assets.loaders.FileNameLoader;
import app.assets.loaders.MaterialJsonLoader;
import app.assets.loaders.MaterialLoader;
import app.assets.loaders.ModelDescriptorLoader;
import app.assets.loaders.TextAssetLoader;
import app.assets3.StreamAssetLoader;
import app.dispatch.VariantHandler;
import app.formats.TypedModelLoader;
import app.geometry3.PointCloud;
import evnetro.GltfBufferLoader;
import evnetro.SceneAssetLoader;
import app.lighting.LightSource;
import app.materials.ModelBundle;
import app.mesh.MeshSource;
import app.model.loader.AvatarDecoder;
import app.model.loader.BinaryModelDecoder;
import app.modelloader.DecalBatchLoader;
import app.model.loader.ModelInfoReader;
import app.model.loader.EnvironmentLoader;
import app.modelloader.ModelBuilder2;
import app.modelloader.TextureLoader;
import params.AssetParameters;
import params.EnvironmentParameters;
import params.TextureParameters;
import params.StreamParameters;
import assets.AssetDependency;
import textures.CubeMapHandle;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import holders.ClearableHolder;

public enum AssetFormat {
   /**
    * Each lambda builds a new loader per call, so every AssetCache gets its own loader instances.
    */
   InnerModel_EXT_G3DJ(MeshSource.class, ".g3dj", (resolver, sync) -> {
      return new TypedModelLoader(resolver, sync, 0);
   }),
   InnerModel_EXT_GLTF(MeshSource.class, ".gltf", (resolver, sync) -> {
      return new GltfBufferLoader(resolver, sync);
   }),
   InnerModel_EXT_GLB(MeshSource.class, ".glb", (resolver, sync) -> {
      return new SceneAssetLoader(resolver, sync, 0);
   }),
   InnerModel_EXT_OBJ(MeshSource.class, ".obj", (resolver, sync) -> {
      return new TypedModelLoader(resolver, sync, 3);
   }),
   InnerModel_EXT_3DX(MeshSource.class, ".3dx", (resolver, sync) -> {
      return new app.assets4.SceneAssetLoader(resolver, sync);
   }),
   /**
    * .3dx and .bm3 files of type MeshSource use the same loader class, each with its own instance.
    */
   InnerModel_EXT_BM3(MeshSource.class, ".bm3", (resolver, sync) -> {
      return new app.assets4.SceneAssetLoader(resolver, sync);
   }),
   InnerModel_EXT_I3DB(MeshSource.class, ".i3db", (resolver, sync) -> {
      // The .i3db loader decodes a stream through a BinaryModelDecoder over a ModelBuilder2
      // created when the factory runs.
      return new StreamAssetLoader(resolver, MeshSource.class, new BinaryModelDecoder(new ModelBuilder2()), new StreamParameters(""), sync);
   }),
   AccParam_EXT_G3DJ(ClearableHolder.class, ".g3dj", (resolver, sync) -> {
      return new MaterialJsonLoader(resolver, sync);
   }),
   InnerShade_EXT_G3DJ(ModelBundle.class, ".g3dj", (resolver, sync) -> {
      return new TypedModelLoader(resolver, sync, 1);
   }),
   InnerShade_EXT_GLTF(ModelBundle.class, ".gltf", (resolver, sync) -> {
      return new TypedModelLoader(resolver, sync, 2);
   }),
   InnerShade_EXT_GLB(ModelBundle.class, ".glb", (resolver, sync) -> {
      return new SceneAssetLoader(resolver, sync, 1);
   }),
   Profile_EXT_G3DJ(PointCloud.class, ".g3dj", (resolver, sync) -> {
      return new MaterialLoader(resolver, sync);
   }),
   /**
    * .g3dj and .param PointCloud files share the MaterialLoader class.
    */
   Profile_EXT_PARAM(PointCloud.class, ".param", (resolver, sync) -> {
      return new MaterialLoader(resolver, sync);
   }),
   /**
    * With a null extension, this loader handles AssetDependency assets whatever their file name.
    */
   InnerTexture(AssetDependency.class, (String)null, (resolver, sync) -> {
      return new FileNameLoader(resolver, AssetDependency.class, new ModelInfoReader(new TextureLoader()), new TextureParameters(), sync);
   }),
   InnerTextureCubemap(CubeMapHandle.class, (String)null, (resolver, sync) -> {
      return new CachedAssetLoader(resolver, sync);
   }),
   InnerEnvironment_env(LightSource.class, ".env", (resolver, sync) -> {
      return createLoader(resolver, sync);
   }),
   InnerAnchorFile(AnchorFile.class, (String)null, (resolver, sync) -> {
      return new TextAssetLoader(resolver, AnchorFile.class, new AvatarDecoder(new VariantHandler(4)), new DefaultLoaderParameters(), sync);
   });

   /**
    * Set once per constant: type and extension are the keys AssetCache passes to setLoader, and
    * reader is the factory it calls.
    */
   private final Class<? extends LoadResult> type;
   private final String extension;
   private final ReaderSpec reader;

   /**
    * Builds the .env loader from EnvironmentParameters with an empty base path and an
    * EnvironmentLoader around DecalBatchLoader.shared. Every LightSource loader therefore decodes
    * through that one shared instance.
    */
   private static SynchronousAssetLoader createLoader(FileHandleResolver loader, boolean prof) {
      AssetParameters params = new EnvironmentParameters();
      params.basePath = "";
      Class<LightSource> class1 = LightSource.class;
      Object sharedConverter = DecalBatchLoader.shared;
      DecalBatchLoader decoder = DecalBatchLoader.shared;
      EnvironmentLoader converter = new EnvironmentLoader(decoder);
      return new ModelDescriptorLoader(loader, class1, converter, params, prof);
   }

   private AssetFormat(Class<? extends LoadResult> type, String extension, ReaderSpec reader) {
      this.type = type;
      this.extension = extension;
      this.reader = reader;
   }

   public String getExtension() {
      return this.extension;
   }

   public ReaderSpec getReader() {
      return this.reader;
   }

   public Class<? extends LoadResult> getType() {
      return this.type;
   }
}
