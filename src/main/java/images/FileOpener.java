/*
 * Glide file opener contract with raw types: open turns a File into a data object, close releases
 * that object, and getDataClass names its class.
 */
package images;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.FileLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileOpener extends FileLoader.FileOpener {
  Class getDataClass();

  void close(@NonNull Object data) throws IOException;

  @NonNull
  Object open(@NonNull File file) throws FileNotFoundException;
}
