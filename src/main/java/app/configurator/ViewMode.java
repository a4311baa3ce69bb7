/*
 * Two view modes, full and live, with a cached entries list.
 */
package app.configurator;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
public enum ViewMode {
  FULL_MODE,
  LIVE_MODE;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return entries;
  }
}
