package app.adapter;

import util.CollectionUtils;

/**
 * Entries are computed once from values() and shared by all callers.
 */
public enum ExpandState {
   CLOSED,
   OPENED;

   private static final hg.a_2 ENTRIES = CollectionUtils.entriesOf(values());

   public static hg.a_2 getEntries() {
      return ENTRIES;
   }
}
