/*
 * Holds a shared logger and a helper that opens a file as an Okio sink, writing from the start
 * unless append is passed.
 */
package fileio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import okio.Okio;
import okio.Sink;

public abstract class FileSinks {
   public static final Logger logger = Logger.getLogger("okio.Okio");

   public static final Logger getLogger() {
      return logger;
   }

   public static Sink fileSink$default(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
      // bit 0 of the mask means "append" was not supplied by the caller
      if ((mask & 1) != 0) {
         append = false;
      }

      Intrinsics.checkNotNullParameter(file, "<this>");
      // With append false, FileOutputStream truncates an existing file; a missing directory or an
      // unwritable path raises FileNotFoundException.
      return Okio.sink(new FileOutputStream(file, append));
   }
}
