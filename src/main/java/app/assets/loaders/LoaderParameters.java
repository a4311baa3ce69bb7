/*
 * Wraps the app's own AssetParameters so they can travel through the asset manager as standard
 * loader parameters.
 */
package app.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;

import params.AssetParameters;

public final class LoaderParameters extends AssetLoaderParameters {
   public final AssetParameters options;

   public LoaderParameters(AssetParameters options) {
      this.options = options;
   }
}
