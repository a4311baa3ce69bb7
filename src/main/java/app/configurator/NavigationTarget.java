/*
 * Two navigation targets, back and search, with a cached entries list.
 */
package app.configurator;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
public enum NavigationTarget {
  BACK,
  SEARCH;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return entries;
  }
}
