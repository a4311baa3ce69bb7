/*
 * A settings row with an on/off switch whose state comes from a value source. The constructor
 * calls the source with the activity to set the checked flag, and refresh repeats the call. The
 * switch listener is built once, around the caller's check callback and this item. Equality and
 * hashing add the label, the identity of the value source and the listener to the base class's
 * check; the checked flag is left out.
 */
package app.ui.settings;

import android.content.Context;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.adapters.SwitchChangeListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SwitchItem extends SettingItem {
    public final @NotNull SwitchChangeListener switchListener;
    public final @NotNull Function1 valueSource;
    public final @NotNull String label;
    public boolean checked;

    public SwitchItem(final @NotNull BaseActivity activity, final int id, @NotNull String title, @NotNull final Function1<? super Context, ?> valueSource, @NotNull final Function2<?, ?, ?> onChecked) {
        super(ItemType.SWITCH, id);
        this.label = title;
        this.valueSource = valueSource;
        // The source must return a Boolean; a non-Boolean result fails this cast.
        this.checked = ((Boolean)valueSource.invoke(activity)).booleanValue();
        this.switchListener = new SwitchChangeListener(onChecked, this, 1);
    }

    @Override
    public void refresh(@NotNull final BaseActivity activity) {
        this.checked = ((Boolean)this.valueSource.invoke(activity)).booleanValue();
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (!super.equals(other)) {
            return false;
        } else if (other instanceof SwitchItem) {
            SwitchItem otherSwitch = (SwitchItem)other;
            if (!Intrinsics.areEqual(this.label, otherSwitch.label)) {
                return false;
            } else if (this.valueSource != otherSwitch.valueSource) {
                return false;
            } else {
                return Intrinsics.areEqual(this.switchListener, otherSwitch.switchListener);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Same 31-step combination over the three fields that equals compares, so equal rows get
        // equal hashes.
        result = result * 31 + this.label.hashCode();
        result = result * 31 + this.valueSource.hashCode();
        result = result * 31 + this.switchListener.hashCode();
        return result;
    }
}
