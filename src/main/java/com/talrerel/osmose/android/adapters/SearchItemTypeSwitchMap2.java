/*
 * Fills an int table indexed by SearchItemType ordinal: BASIC 1, MULTIPLE 2, MULTIPLE_SUBITEM 3,
 * SEPARATOR 4, STRING 5. Unlisted ordinals stay 0.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem;

// Ordinal lookup table for switches over SearchItem.SearchItemType
public abstract class SearchItemTypeSwitchMap2 {
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$search$SearchItem$SearchItemType;

  static {
    int[] mapping = new int[SearchItem.SearchItemType.values().length];
    // A constant missing at run time is skipped through the swallowed NoSuchFieldError, which
    // leaves its entry at 0.
    try {
      mapping[SearchItem.SearchItemType.BASIC.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[SearchItem.SearchItemType.MULTIPLE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[SearchItem.SearchItemType.MULTIPLE_SUBITEM.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[SearchItem.SearchItemType.SEPARATOR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[SearchItem.SearchItemType.STRING.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$search$SearchItem$SearchItemType = mapping;
  }
}
