/*
 * Builds two int tables indexed by enum ordinal. In the ChildType table FURNITURE gives 1 and
 * SERVER_CAPTURE gives 2. In the second table FOOTER_LINK gives 1, FOOTER_TEXT 2 and
 * CATEGORY_CHILD 3. Every other ordinal stays 0.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.enums.category_child.ChildType;

// Ordinal lookup tables for switches over ChildType and CategoryRowType
public abstract class ChildTypeFooterSwitchMap {
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$category_child$ChildType;
  public static final int[] $SwitchMap$com$talrerel$osmose$android$adapters$CategoryRowType;

  static {
    int[] mapping = new int[ChildType.values().length];
    // If a constant no longer exists in the enum at run time, NoSuchFieldError is swallowed and
    // that entry simply stays 0, so class initialisation still succeeds.
    try {
      mapping[ChildType.FURNITURE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[ChildType.SERVER_CAPTURE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$core$model$enums$category_child$ChildType = mapping;
    // This table is sized by the number of ListItemType constants and indexed by their ordinals.
    int[] rowMapping = new int[ListItemType.values().length];
    try {
      rowMapping[ListItemType.FOOTER_LINK.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      rowMapping[ListItemType.FOOTER_TEXT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      rowMapping[ListItemType.CATEGORY_CHILD.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$android$adapters$CategoryRowType = rowMapping;
  }
}
