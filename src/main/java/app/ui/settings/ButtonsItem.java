/*
 * Settings row of type BUTTONS that holds one button label and its click listener. Equality
 * extends SettingItem's type-and-position check with the label and the listener. The hash folds
 * those same two values into the base hash, so items that are equal also hash alike.
 */
package app.ui.settings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.util2.CommonUtils;

public final class ButtonsItem extends SettingItem {
    public final String button1;
    public final View.OnClickListener listener1;

    /**
     * i is the row position. The label must be non-null, while the listener is stored without a
     * check.
     */
    public ButtonsItem(int i, String str, View.OnClickListener onClickListener) {
        super(ItemType.BUTTONS, i);
        Intrinsics.checkNotNullParameter(str, "button1");
        this.button1 = str;
        this.listener1 = onClickListener;
    }

    @Override // app.ui.settings.SettingItem
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof ButtonsItem)) {
            return false;
        }
        ButtonsItem buttonsItem = (ButtonsItem) obj;
        // The label and then the listener are compared through CommonUtils.equalsNullable after
        // the base check and the type check have passed.
        if (!CommonUtils.equalsNullable(this.button1, buttonsItem.button1)) {
            return false;
        }
        if (!CommonUtils.equalsNullable(this.listener1, buttonsItem.listener1)) {
            return false;
        }
        buttonsItem.getClass();
        if (!CommonUtils.equalsNullable(null, null)) {
            return false;
        }
        buttonsItem.getClass();
        if (!CommonUtils.equalsNullable(null, null)) {
            return false;
        }
        buttonsItem.getClass();
        if (!CommonUtils.equalsNullable(null, null)) {
            return false;
        }
        buttonsItem.getClass();
        return CommonUtils.equalsNullable(null, null);
    }

    @Override // app.ui.settings.SettingItem
    public final int hashCode() {
        // Starts from the base hash, so type and position are part of it, then folds in the label
        // and the listener.
        return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(super.hashCode(), this.button1), this.listener1), null), null), null), null);
    }
}
