/*
 * An AssetCache whose format loaders are all built with the sync flag on.
 */
package app.assets2;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public final class SyncAssetCache extends AssetCache {
   public SyncAssetCache(FileHandleResolver loader) {
      super(loader);
   }

   @Override
   public final boolean isSynchronous() {
      return true;
   }
}
