/*
 * Two lookup tables built at class load. One maps eight ConfigurationViewType constants to case
 * numbers 1 to 8; the other maps CartEntryKind.CART_ITEM and EMPTY to 1 and 2. The numbering
 * differs from ConfigurationHeaderSwitchMap, so the two tables can't be swapped; for example,
 * ACCESSORY is 2 there and 1 here.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType;

import navigation.CartEntryKind;

public abstract /* synthetic */ class ConfigurationViewTypeSwitchMap {
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType;
  public static final int[] $SwitchMap$cart$CartViewType;

  static {
    int[] is = new int[ConfigurationViewType.values().length];
    try {
      // A NoSuchFieldError from a constant absent at runtime skips only that entry and leaves its
      // slot at 0.
      is[ConfigurationViewType.ACCESSORY.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.SHADE.ordinal()] = 2;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.ACCESSORY_HEADER.ordinal()] = 3;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.SHADE_HEADER.ordinal()] = 4;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.FURNITURE.ordinal()] = 5;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.ACCESSORY_CHOOSER.ordinal()] = 6;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.PRODUCT_CHOOSER.ordinal()] = 7;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.SHADE_CATEGORY_CHOOSER.ordinal()] = 8;
    } catch (NoSuchFieldError e1) {}
    $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType = is;
    // Sized from CartEntryKind.values(), so any constant beyond the two listed reads 0.
    int[] is1 = new int[CartEntryKind.values().length];
    try {
      is1[CartEntryKind.CART_ITEM.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {}
    try {
      is1[CartEntryKind.EMPTY.ordinal()] = 2;
    } catch (NoSuchFieldError e1) {}
    $SwitchMap$cart$CartViewType = is1;
  }
}
