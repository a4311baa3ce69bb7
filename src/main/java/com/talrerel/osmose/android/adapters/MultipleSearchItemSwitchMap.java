/*
 * Fills an int table indexed by SearchItemType ordinal, with only MULTIPLE mapped to 1. Every
 * other type, and a MULTIPLE missing at run time, stays 0.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem;

// Ordinal lookup table for switches over SearchItem.SearchItemType
public abstract class MultipleSearchItemSwitchMap {
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$search$SearchItem$SearchItemType;

  static {
    int[] mapping = new int[SearchItem.SearchItemType.values().length];
    try {
      mapping[SearchItem.SearchItemType.MULTIPLE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$search$SearchItem$SearchItemType = mapping;
  }
}
