/*
 * Reads the whole file into a little-endian ByteBuffer for the two-phase loader chain, so
 * multi-byte values read by the converter come out in little-endian order.
 */
package app.assets.loaders;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import asset.AssetDescriptor2;

import params.AssetParameters;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BinaryAssetLoader extends DependentAssetLoader {
   public BinaryAssetLoader(FileHandleResolver resolver, Class assetType, AssetDescriptor2 converter, AssetParameters defaultParams, boolean cacheable) {
      super(resolver, assetType, converter, defaultParams, cacheable);
   }

   @Override
   public Object readAsset(FileHandle handle, AssetParameters params) {
      // wrap uses the byte array without copying it; position starts at 0 and the limit is the
      // file length.
      return ByteBuffer.wrap(handle.readBytes()).order(ByteOrder.LITTLE_ENDIAN);
   }
}
