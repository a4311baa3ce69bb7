/*
 * A libGDX AssetManager that can add one reference to an asset and all its dependencies. It also
 * exposes addAsset so results decoded outside its loaders can be registered.
 */
package app.assets2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.Array;
import java.util.Iterator;

public final class RetainingAssetManager extends AssetManager {
   public RetainingAssetManager(FileHandleResolver loader) {
      super(loader);
   }

   /**
    * Works depth first: the named asset gets one more reference if it is held, then each
    * dependency is retained the same way. For example, a model with two textures ends with all
    * three counts raised by one.
    */
   public final void retainRecursive(String name) {
      if (this.contains(name)) {
         this.setReferenceCount(name, this.getReferenceCount(name) + 1);
      }

      Array<String> dependencies = this.getDependencies(name);
      if (dependencies != null) {
         Iterator<String> iterator = dependencies.iterator();

         while(iterator.hasNext()) {
            String dependency = iterator.next();
            this.retainRecursive(dependency);
         }
      }

   }

   /** Adds an asset decoded outside the loaders (AssetCache.load), as AssetManager does for its own. */
   @Override
   public synchronized <T> void addAsset(String fileName, Class<T> type, T asset) {
      super.addAsset(fileName, type, asset);
   }
}
