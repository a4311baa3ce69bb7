package fileloader;

import resource.BaseFetcher;

/**
 * Only hands the source value to BaseFetcher with no extra behavior.
 */
public final class FileFetcher extends BaseFetcher {
   public FileFetcher(Object value) {
      super(value);
   }
}
