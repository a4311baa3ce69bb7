/*
 * Lists the three stages of a screenshot: idle, waiting for the 3D state, and waiting for the
 * resulting file.
 */
package app.configurator4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenshotState {
   IDLE,
   WAITING_3D_STATE,
   WAITING_RESULT;

   /**
    * Built once from values(), so it lists the constants in declaration order.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
