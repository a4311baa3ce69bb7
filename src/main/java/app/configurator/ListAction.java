/*
 * The four actions a list screen offers; getEntries returns them in declaration order.
 */
package app.configurator;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
public enum ListAction {
  BACK,
  DELETE,
  SEARCH,
  SORT;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return entries;
  }
}
