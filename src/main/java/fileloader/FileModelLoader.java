package fileloader;

import androidx.annotation.NonNull;

import java.io.File;

import engine.DecodedResource;

import load.DecodeOptions;
import load.Decoder;

public final class FileModelLoader implements Decoder {
   @Override
   public boolean handles(@NonNull Object source, @NonNull DecodeOptions options) {
      File file = (File)source;
      return true;
   }

   @Override
   public DecodedResource decode(@NonNull Object source, int width, int height, @NonNull DecodeOptions options) {
      File file = (File)source;
      return new FileFetcher(file);
   }
}
