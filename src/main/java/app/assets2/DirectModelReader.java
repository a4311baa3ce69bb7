/*
 * Builds ModelBundle results by passing a counting descriptor to AssetCache.readDirect, which
 * turns its Material2 options into the model.
 */
package app.assets2;

import app.assets.api.LoadResult;
import app.descriptors.CountingDescriptor;

public final class DirectModelReader implements ModelReader {
   public DirectModelReader() {
   }

   @Override
   public final LoadResult read(CountingDescriptor descriptor) {
      return AssetCache.readDirect(descriptor);
   }
}
