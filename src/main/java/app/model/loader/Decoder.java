/*
 * Contract for turning parsed JSON plus a resolution context into a LoadResult.
 */
package app.model.loader;

import app.resolution.AssetResolutionContext;
import app.assets.api.LoadResult;

public interface Decoder {

    LoadResult decode(Object json, AssetResolutionContext context);

}
