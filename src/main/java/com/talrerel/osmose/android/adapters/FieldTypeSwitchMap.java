package com.talrerel.osmose.android.adapters;

import settings.SettingsItemType;

// Ordinal lookup table used by the settings item type switch
public abstract class FieldTypeSwitchMap {
    public static final int[] $SwitchMap$settings$SettingsItemType;

    static {
        int[] itemTypes = new int[SettingsItemType.values().length];
        // Each entry is guarded on its own so one missing constant does not stop the rest of the
        // table from filling.
        try {
            itemTypes[SettingsItemType.BUTTONS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.BUTTON_WITH_LABEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.DECIMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.EDIT_TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.EMPTY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.LICENSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.TALREREL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.SLIDER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.SEPARATOR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.SPINNER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.SUBTITLE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.SWITCH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.TEXT_VALUE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[SettingsItemType.TITLE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$settings$SettingsItemType = itemTypes;
    }
}
