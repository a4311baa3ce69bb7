/*
 * Resolves asset descriptors into loaded results through one reference-counting libGDX asset
 * manager. The constructor registers a loader for every AssetFormat constant and two in-memory
 * readers keyed by result type. load picks a path by descriptor kind: file-backed descriptors go
 * through the manager's queue or a direct decode, and counting descriptors are built from their
 * option lists. An asset the manager already holds is retained rather than rebuilt. Every path
 * ends by fetching the result back from the manager, so each must leave the asset registered under
 * the descriptor's name and type.
 */
package app.assets2;

import app.assets.AssetLoader2;
import app.assets.api.AssetLoadException;
import app.assets.api.AssetResolver;
import app.assets.api.LoadResult;
import app.assets.loaders.AssetLoaderBase;
import app.assets.loaders.LoaderParameters;
import asset.AssetDescriptor2;
import app.descriptors.CountingDescriptor;
import app.descriptors.Descriptor;
import app.descriptors.ProviderDescriptor;
import app.descriptors.TypedDescriptor;
import definitions.Rule;
import app.innermodel.InnerModel;
import app.materials.ModelBundle;
import app.mesh.MeshSource;
import app.model.loader.Decoder;
import app.modelloader.MaterialLoader;
import app.scene3d.ModelAsset;
import shading.Material2;
import assets.AssetDependency;
import collection.InnerArrayIterator;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.HashMap;
import java.util.Map;

public abstract class AssetCache implements AssetResolver {
   public final RetainingAssetManager manager;
   /**
    * The constructor registers MeshSource and ModelBundle here, each mapped to the reader that
    * builds that type from a CountingDescriptor.
    */
   public final HashMap readersByType = new HashMap();

   public AssetCache(FileHandleResolver loader) {
      this.manager = new RetainingAssetManager(loader);
      // isSynchronous runs during superclass construction, so implementations must not rely on
      // their own fields; both subclasses return a constant.
      boolean sync = this.isSynchronous();

      for (AssetFormat f : AssetFormat.values()) {
         // Several formats share an extension such as .g3dj, but the manager keys loaders by type
         // as well as suffix, so they do not replace each other.
         this.manager.setLoader(f.getType(), f.getExtension(), f.getReader().create(loader, sync));
      }

      HashMap<Class<? extends Rule>, FormModelAdder> constructorsByInputType = new HashMap(FormType.values().length);

      for (FormType f : FormType.values()) {
         constructorsByInputType.put(f.getType(), f.getConstructor());
      }

      this.readersByType.put(MeshSource.class, new MappedModelReader(constructorsByInputType));
      this.readersByType.put(ModelBundle.class, new DirectModelReader());
   }

   public abstract boolean isSynchronous();

   public static LoadResult readDirect(CountingDescriptor descriptor) {
      return buildDirectModel(descriptor);
   }

   public static LoadResult readMapped(Map constructorsByInputType, CountingDescriptor descriptor) {
      return buildMappedModel(constructorsByInputType, descriptor);
   }

   private static LoadResult buildMappedModel(Map constructorsByInputType, CountingDescriptor descriptor) {
      ModelBuilder builder = new ModelBuilder();
      builder.begin();

      InnerArrayIterator iterator = descriptor.options.iterator();
      while (iterator.hasNext()) {
         // The adder is looked up by the option's exact runtime class, so a subclass of a listed
         // definition type does not reach its parent's entry; options are added in list order.
         Rule cmp = (Rule)iterator.next();
         ((FormModelAdder)constructorsByInputType.get(cmp.getClass())).addToBuilder(cmp, builder);
      }

      return new ModelAsset(builder.end(), new Descriptor(descriptor), false);
   }

   private static LoadResult buildDirectModel(CountingDescriptor descriptor) {
      InnerModel data = new InnerModel(new Descriptor(descriptor));
      InnerArrayIterator iterator = descriptor.options.iterator();

      while(iterator.hasNext()) {
         // In this path every option must be a Material2; the materials are gathered into a new
         // InnerModel before MaterialLoader builds the result.
         Material2 material = (Material2)iterator.next();
         data.materials.add(material);
      }

      return MaterialLoader.loadMaterials(data, new AssetLoader2(0));
   }

   public final LoadResult load(Descriptor d) {
      try {
         if (d instanceof ProviderDescriptor) {
            // File-backed descriptors with a non-null extra are decoded at once through the
            // loader's converter instead of being queued in the manager.
            if (d instanceof TypedDescriptor && ((TypedDescriptor)d).extra != null) {
               Class type = d.type;
               // A held asset is not decoded again; retainRecursive adds one reference to it and
               // its dependencies, so each load is matched by one unload.
               if (this.manager.contains(d.name, type)) {
                  this.manager.retainRecursive(d.name);
               } else {
                  TypedDescriptor descriptor = (TypedDescriptor)d;
                  String assetName = descriptor.name;
                  // Only an AssetLoaderBase exposes the converter used below; for any other loader
                  // nothing is added here, and the get at the end fails with code 1.
                  AssetLoader assetLoader = this.manager.getLoader(type, assetName);
                  if (assetLoader instanceof AssetLoaderBase) {
                     AssetLoaderBase loader = (AssetLoaderBase)assetLoader;
                     app.scene.MergedSceneHolder resourceLoader = new app.scene.MergedSceneHolder(this.manager, 11);
                     AssetDescriptor2 reader = loader.converter;
                     Object source = reader.load(descriptor);
                     // A null source skips decoding and stores a null result.
                     LoadResult result = source == null ? null : ((Decoder)reader.decoder).decode(source, resourceLoader);
                     this.manager.addAsset(assetName, descriptor.type, result);
                  }
               }
            } else {
               ProviderDescriptor descriptor = (ProviderDescriptor)d;
               // finishLoading blocks until the queue is empty, so the get below finds the asset.
               this.manager.load(descriptor.name, descriptor.type, new LoaderParameters(descriptor.provider));
               this.manager.finishLoading();
            }
         } else if (d instanceof CountingDescriptor) {
            Class type = d.type;
            String assetName = d.name;
            if (this.manager.contains(assetName, type)) {
               this.manager.retainRecursive(assetName);
            } else {
               LoadResult result = ((ModelReader)this.readersByType.get(type)).read((CountingDescriptor)d);
               this.manager.addAsset(assetName, type, result);
            }
         }
      } catch (RuntimeException e) {
         // On WebGL a failing AssetDependency is reported with code 1 and no cause; every other
         // failure keeps its cause with code 0.
         if (Gdx.app.getType() == Application.ApplicationType.WebGL && d.type == AssetDependency.class) {
            throw new AssetLoadException(d, null, 1);
         }
         throw new AssetLoadException(d, e, 0);
      }

      try {
         // get throws GdxRuntimeException when nothing is held under this name and type; that is
         // reported with code 1.
         return (LoadResult)this.manager.get(d.name, d.type);
      } catch (GdxRuntimeException e) {
         throw new AssetLoadException(d, e, 1);
      }
   }

   public final void unload(Descriptor d) {
      try {
         // Each call releases one reference; getReferenceCount throws for a name the manager does
         // not hold, and that failure is ignored like any unload failure.
         if (d.name != null && this.manager.getReferenceCount(d.name) > 0) {
            this.manager.unload(d.name);
         }
      } catch (GdxRuntimeException ignored) {
      }

   }
}
