package com.talrerel.osmose.android.adapters;

import android.widget.CompoundButton;

import app.ui.settings.SwitchItem;
import kotlin.jvm.functions.Function2;

/**
 * Listener of a switch setting: keeps the new state in the item and hands the switch and the
 * state to the setting's writer.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Function2 onChecked;
    public final SwitchItem item;
    public final int kind;

    public SwitchChangeListener(Function2 onChecked, SwitchItem item, int kind) {
        this.onChecked = onChecked;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.item.checked = isChecked;
        this.onChecked.invoke(button, Boolean.valueOf(isChecked));
    }
}
