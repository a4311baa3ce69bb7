/*
 * Fills an int table indexed by ChildType ordinal, with FURNITURE giving 1 and SERVER_CAPTURE
 * giving 2. Other ordinals, and any constant missing at run time, stay 0.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.enums.category_child.ChildType;

// Ordinal lookup table for switches over ChildType
public abstract class FurnitureCaptureSwitchMap {
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$category_child$ChildType;

  static {
    int[] mapping = new int[ChildType.values().length];
    try {
      mapping[ChildType.FURNITURE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[ChildType.SERVER_CAPTURE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$core$model$enums$category_child$ChildType = mapping;
  }
}
