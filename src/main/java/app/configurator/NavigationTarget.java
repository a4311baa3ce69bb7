package app.configurator;

import collections.CollectionUtils;
import enums.EnumEntries;

/**
 * Navigation choices available from a list toolbar.
 */
public enum NavigationTarget {
  BACK,
  SEARCH;

  private static final EnumEntries entries = CollectionUtils.enumEntriesOf(values());

  public static EnumEntries getEntries() {
    return entries;
  }
}
