package app.network;

import collections.CollectionUtils;
import enums.EnumEntryList;

public enum NetworkType {
   NO_NETWORK,
   MOBILE_CONNECTION,
   OTHER;

   /**
    * Built once from values(), so it lists the constants in declaration order.
    */
   private static final EnumEntryList $ENTRIES = CollectionUtils.enumEntries(values());

   public static EnumEntryList getEntries() {
      return $ENTRIES;
   }
}
