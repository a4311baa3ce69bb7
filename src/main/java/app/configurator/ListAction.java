package app.configurator;

import collections.CollectionUtils;
import enums.EnumEntries;

/**
 * Actions offered on list screens. getEntries returns a cached list of the constants.
 */
public enum ListAction {
  BACK,
  DELETE,
  SEARCH,
  SORT;

  private static final EnumEntries entries = CollectionUtils.enumEntriesOf(values());

  public static EnumEntries getEntries() {
    return entries;
  }
}
