/*
 * Maps each settings ItemType constant to a fixed case number from 1 to 14, so a switch can branch
 * on these numbers instead of on the enum's ordinal order. The table is filled once, in the static
 * initializer, when the class is first used.
 */
package com.talrerel.osmose.android.adapters;

import app.ui.settings.ItemType;

// Ordinal lookup table used by the settings item type switch
public abstract class FieldTypeSwitchMap {
    /**
     * Indexed by ItemType ordinal. A constant not listed below keeps the default 0 and so matches
     * no case number, falling through to a switch's default branch.
     */
    public static final int[] $SwitchMap$settings$SettingsItemType;

    static {
        // Sized from values().length, so every ordinal is a valid index.
        int[] itemTypes = new int[ItemType.values().length];
        // Each entry is guarded on its own, so a NoSuchFieldError for one missing constant leaves
        // that slot at 0 and still fills the others.
        try {
            itemTypes[ItemType.BUTTONS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.BUTTON_WITH_LABEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.DECIMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.EDIT_TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.EMPTY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.LICENSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.TALREREL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.SLIDER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.SEPARATOR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.SPINNER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.SUBTITLE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.SWITCH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.TEXT_VALUE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ItemType.TITLE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every entry has been attempted, so readers never see a
        // partly filled table through it.
        $SwitchMap$settings$SettingsItemType = itemTypes;
    }
}
