/*
 * Lists three connectivity states (none, mobile, any other) and exposes them as an EnumEntries
 * list built once from values().
 */
package app.network;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum NetworkType {
   NO_NETWORK,
   MOBILE_CONNECTION,
   OTHER;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
