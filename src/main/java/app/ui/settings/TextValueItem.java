/*
 * A settings row that shows a fixed label next to a fixed value, both set once in the constructor.
 * Equality requires the base class to agree and then both strings to match. The hash chains label
 * then value onto the base hash with a factor of 31.
 */
package app.ui.settings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextValueItem extends SettingItem {
    public final @NotNull String label;
    public final @NotNull String value;

    public TextValueItem(final int id, @NotNull final String label, @NotNull final String value) {
        super(ItemType.TEXT_VALUE, id);

        this.label = label;
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (!super.equals(other)) {
            return false;
        } else if (other instanceof TextValueItem) {
            TextValueItem otherItem = (TextValueItem) other;
            if (!Intrinsics.areEqual(this.label, otherItem.label)) {
                return false;
            }

            // Reached only after the labels match; for example, rows with equal base data and
            // label "Size" but values "A" and "B" compare unequal here.
            return Intrinsics.areEqual(this.value, otherItem.value);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = result * 31 + this.label.hashCode();
        result = result * 31 + this.value.hashCode();
        return result;
    }
}
