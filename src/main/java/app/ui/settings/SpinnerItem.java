/*
 * A settings row that shows a drop-down choice whose current position comes from a value source.
 * The constructor calls that source with the activity to get the starting index, and refresh makes
 * the same call again so the row follows the stored value. The adapter supplies the choices, and
 * the listener holder wraps the caller's optional selection listener together with this item.
 * Equality and hashing add the label, the value source and the listener holder to what the base
 * class checks. The selected index and the adapter are left out, so two rows that differ only in
 * their current selection compare equal.
 */
package app.ui.settings;

import android.content.Context;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.talrerel.osmose.android.activities.BaseActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpinnerItem extends SettingItem {
    public final @NotNull ArrayAdapter adapter;
    public final @NotNull Function1 valueSource;
    public final @NotNull SpinnerSelectionListener listenerHolder;
    public final @NotNull String label;
    /**
     * Mutable and outside equals and hashCode; it is written by the constructor, by refresh and by
     * the static setter.
     */
    public int selectedIndex;

    public SpinnerItem(final @NotNull BaseActivity activity, final int id, @NotNull final String label, @NotNull final Function1<? super Context, ?> valueSource, @NotNull final ArrayAdapter adapter, final @Nullable AdapterView.OnItemSelectedListener listener) {
        super(ItemType.SPINNER, id);
        this.label = label;
        this.valueSource = valueSource;
        this.adapter = adapter;
        // The source must return a Number, and its int value becomes the index; any other return
        // type fails this cast with ClassCastException.
        this.selectedIndex = ((Number)valueSource.invoke(activity)).intValue();
        this.listenerHolder = new SpinnerSelectionListener(listener, this);
    }

    public static final Function1 getValueSource(SpinnerItem item) {
        return item.valueSource;
    }

    /**
     * Writes the index directly without asking the value source, so the next refresh overwrites
     * whatever is set here.
     */
    public static final void setSelectedIndex(SpinnerItem item, int selectedIndex) {
        item.selectedIndex = selectedIndex;
    }

    @Override
    public void refresh(@NotNull final BaseActivity activity) {
       this.selectedIndex = ((Number)this.valueSource.invoke(activity)).intValue();
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (!super.equals(other)) {
            return false;
        } else if (other instanceof SpinnerItem) {
            SpinnerItem otherSpinner = (SpinnerItem)other;
            if (!Intrinsics.areEqual(this.label, otherSpinner.label)) {
                return false;
            } else if (this.valueSource != otherSpinner.valueSource) {
                return false;
            } else {
                return Intrinsics.areEqual(this.listenerHolder, otherSpinner.listenerHolder);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds in label, value source and listener holder in that order, each after multiplying
        // by 31, matching the fields equals compares.
        result = result * 31 + this.label.hashCode();
        result = result * 31 + this.valueSource.hashCode();
        result = result * 31 + this.listenerHolder.hashCode();
        return result;
    }
}
