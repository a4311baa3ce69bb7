/*
 * Builds, once when the class loads, a table from each ListItemType ordinal to a case number;
 * unlisted constants keep 0.
 */
package com.talrerel.osmose.android.adapters;

public abstract class CartItemTypeMap {

  // Maps enum ordinals to switch case indices.
  public static final int[] $SwitchMap$com$talrerel$osmose$android$adapters$CategoryItemType;

  static {
    int[] map = new int[ListItemType.values().length];
    try {
      map[ListItemType.CATEGORY_CHILD.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[ListItemType.FOOTER_LINK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[ListItemType.FOOTER_TEXT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$android$adapters$CategoryItemType = map;
  }
}
