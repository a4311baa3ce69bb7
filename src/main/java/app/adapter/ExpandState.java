/*
 * Two expand states, CLOSED and OPENED, with their entries cached once in a Kotlin EnumEntries
 * list.
 */
package app.adapter;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;


public enum ExpandState {
   CLOSED,
   OPENED;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return ENTRIES;
   }
}
