/*
 * Lookup table, built when the class loads, that maps ALBUM, DETAILS, DETAILS_MORE, FULL_DESC and
 * DIVIDER to case numbers 1 to 5; any other constant maps to 0.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.enums.furniture.FurnitureDescTabs;

public abstract /* synthetic */ class FurnitureDescTabsSwitchMap {
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$furniture$FurnitureDescTabs;

  static {
    int[] is = new int[FurnitureDescTabs.values().length];
    try {
      // A NoSuchFieldError for a constant absent at runtime skips only that entry.
      is[FurnitureDescTabs.ALBUM.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      is[FurnitureDescTabs.DETAILS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      is[FurnitureDescTabs.DETAILS_MORE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      is[FurnitureDescTabs.FULL_DESC.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      is[FurnitureDescTabs.DIVIDER.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$core$model$enums$furniture$FurnitureDescTabs = is;
  }
}
