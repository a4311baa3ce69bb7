/*
 * Two display modes plus shared mode state, with a Companion pointing at the SalesColors singleton
 * and colour constants private to the enum.
 */
package app.mode;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
public enum DisplayMode {
  NONE,
  TOUSALON;

  /**
   * Static and visible across the package; stays null until something assigns it.
   */
  static DisplayMode currentMode;
  private static final int BLUE = -16731920;
  private static final int RED = -65536;
  private static final int GREEN = -7155632;
  private static final int YELLOW = -256;
  private static final int ORANGE = -16384;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return ENTRIES;
  }

  public static final SalesColors Companion = SalesColors.INSTANCE;

}
