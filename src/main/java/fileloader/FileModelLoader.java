/*
 * Glide decoder that accepts every source and returns the file itself wrapped in a FileFetcher,
 * ignoring the requested width and height.
 */
package fileloader;

import androidx.annotation.NonNull;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public final class FileModelLoader implements ResourceDecoder {
   @Override
   public boolean handles(@NonNull Object source, @NonNull Options options) {
      // The cast is the only check, so a source that is not a File fails with ClassCastException
      // instead of returning false.
      File file = (File)source;
      return true;
   }

   @Override
   public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) {
      File file = (File)source;
      return new FileFetcher(file);
   }
}
