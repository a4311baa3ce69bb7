/*
 * A settings row holding a single fixed title string. Two rows are equal when the base class
 * agrees and their titles match, and the hash folds the title into the base hash with the usual
 * factor of 31.
 */
package app.ui.settings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TitleItem extends SettingItem {
    public final @NotNull String title;

    public TitleItem(final int id, @NotNull final String title) {
        super(ItemType.TITLE, id);
        this.title = title;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (!super.equals(other)) {
            return false;
        } else if (other instanceof TitleItem) {
            TitleItem otherItem = (TitleItem)other;
            return Intrinsics.areEqual(this.title, otherItem.title);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = result * 31 + this.title.hashCode();
        return result;
    }

}
