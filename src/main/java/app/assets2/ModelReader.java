/*
 * Turns a counting descriptor's options into a load result; AssetCache keeps one reader per result
 * type.
 */
package app.assets2;

import app.assets.api.LoadResult;
import app.descriptors.CountingDescriptor;

public interface ModelReader {
   LoadResult read(CountingDescriptor descriptor);
}
