package com.talrerel.osmose.android.adapters;

import enums.EntryList;
import helpers.CollectionUtils;

/**
 * Item types for a list; the order of the constants is the order of the entries.
 */
public enum ListItemType {
  CATEGORY_CHILD,
  FOOTER_LINK,
  FOOTER_TEXT;

  /**
   * Built once from values(), in declaration order.
   */
  private static final EntryList entries = CollectionUtils.enumEntries(values());

  public static EntryList getEntries() {
    return entries;
  }

}
