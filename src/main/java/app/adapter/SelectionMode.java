package app.adapter;

import util.CollectionUtils;

/**
 * Entries are computed once from values() and shared.
 */
public enum SelectionMode {
   NONE,
   SINGLE_SELECTION,
   MULTIPLE_SELECTION,
   MULTIPLE_SELECTION_ACTION_MODE;

   private static final hg.a_2 ENTRIES = CollectionUtils.entriesOf(values());

   public static hg.a_2 getEntries() {
      return ENTRIES;
   }
}
