/*
 * An AssetCache whose format loaders are all built with the sync flag off.
 */
package app.assets2;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public final class AsyncAssetCache extends AssetCache {
   public AsyncAssetCache(FileHandleResolver loader) {
      super(loader);
   }

   @Override
   public final boolean isSynchronous() {
      return false;
   }
}
