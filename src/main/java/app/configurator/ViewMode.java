package app.configurator;

import collections.CollectionUtils;
import enums.EnumEntries;

/**
 * The two display modes. getEntries returns the cached constant list.
 */
public enum ViewMode {
  FULL_MODE,
  LIVE_MODE;

  private static final EnumEntries entries = CollectionUtils.enumEntriesOf(values());

  public static EnumEntries getEntries() {
    return entries;
  }
}
