package com.talrerel.osmose.android.adapters;

import app.ui.settings.SettingItem;

/** A settings row of a type the settings list does not show. */
public final class UnsupportedItem {
    private UnsupportedItem() {
    }

    /** Always throws: the row's type has no view in the settings list. */
    public static void fail(SettingItem item) {
        throw new IllegalArgumentException("Unsupported settings item type : " + item.type);
    }
}
