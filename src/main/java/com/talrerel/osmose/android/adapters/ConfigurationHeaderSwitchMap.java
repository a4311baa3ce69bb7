/*
 * Two lookup tables, filled once when the class loads, that turn enum ordinals into case numbers:
 * 1 to 5 for ConfigurationViewType and 1 for CartEntryKind. Constants that are not listed keep the
 * default 0.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType;

import navigation.CartEntryKind;

public abstract /* synthetic */ class ConfigurationHeaderSwitchMap {
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType;
  public static final int[] $SwitchMap$cart$CartViewType;

  static {
    int[] is = new int[ConfigurationViewType.values().length];
    try {
      // Each entry sits in its own try, so a constant missing from the runtime enum throws
      // NoSuchFieldError for that entry alone and the rest still fill.
      is[ConfigurationViewType.ACCESSORY_HEADER.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.ACCESSORY.ordinal()] = 2;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.SHADE.ordinal()] = 3;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.FURNITURE.ordinal()] = 4;
    } catch (NoSuchFieldError e1) {}
    try {
      is[ConfigurationViewType.SHADE_HEADER.ordinal()] = 5;
    } catch (NoSuchFieldError e1) {}
    $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$views$configuration$generic$ConfigurationViewType = is;
    int[] is1 = new int[CartEntryKind.values().length];
    try {
      is1[CartEntryKind.EMPTY.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {}
    $SwitchMap$cart$CartViewType = is1;
  }
}
