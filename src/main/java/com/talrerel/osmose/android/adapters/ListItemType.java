/*
 * Lists three kinds of list rows; getEntries exposes them as a Kotlin EnumEntries built once from
 * values().
 */
package com.talrerel.osmose.android.adapters;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ListItemType {
  CATEGORY_CHILD,
  FOOTER_LINK,
  FOOTER_TEXT;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return entries;
  }

}
