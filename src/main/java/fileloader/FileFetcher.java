/*
 * Glide resource that returns the object it was given, here the file from the decoder.
 */
package fileloader;

import com.bumptech.glide.load.resource.SimpleResource;

public final class FileFetcher extends SimpleResource {
   public FileFetcher(Object value) {
      super(value);
   }
}
