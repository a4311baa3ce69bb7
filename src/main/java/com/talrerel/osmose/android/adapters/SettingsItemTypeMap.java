package com.talrerel.osmose.android.adapters;

import app.ui.settings.ItemType;

/**
 * Maps each ItemType ordinal to a fixed case number, so switches stay correct if the enum's
 * declaration order changes. Constants not listed map to 0.
 */
public abstract class SettingsItemTypeMap {

  // Maps enum ordinals to switch case indices.
  public static final int[] $SwitchMap$app$ui$settings$ItemType;

  static {
    int[] map = new int[ItemType.values().length];
    try {
      // Each entry is in its own try block, so one missing constant skips only that entry and the
      // rest of the table still loads.
      map[ItemType.BUTTONS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.BUTTON_WITH_LABEL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.DECIMAL.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.EDIT_TEXT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.EMPTY.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.TALREREL.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.SEPARATOR.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.SLIDER.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.SPINNER.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.LICENSE.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.SUBTITLE.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.SWITCH.ordinal()] = 12;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.TEXT_VALUE.ordinal()] = 13;
    } catch (NoSuchFieldError e) {}
    try {
      map[ItemType.TITLE.ordinal()] = 14;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$app$ui$settings$ItemType = map;
  }
}
