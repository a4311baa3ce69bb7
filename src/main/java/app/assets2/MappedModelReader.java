/*
 * Builds MeshSource results by passing a counting descriptor and the class-to-adder map given at
 * construction to AssetCache.readMapped.
 */
package app.assets2;

import app.assets.api.LoadResult;
import app.descriptors.CountingDescriptor;
import java.util.HashMap;
import java.util.Map;

public final class MappedModelReader implements ModelReader {
   public final Map constructors;

   public MappedModelReader(HashMap constructors) {
      this.constructors = constructors;
   }

   @Override
   public final LoadResult read(CountingDescriptor descriptor) {
      return AssetCache.readMapped(this.constructors, descriptor);
   }
}
