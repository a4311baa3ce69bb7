/*
 * The four selection modes, with their entries cached once in a Kotlin EnumEntries list.
 */
package app.adapter;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;


public enum SelectionMode {
   NONE,
   SINGLE_SELECTION,
   MULTIPLE_SELECTION,
   MULTIPLE_SELECTION_ACTION_MODE;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return ENTRIES;
   }
}
