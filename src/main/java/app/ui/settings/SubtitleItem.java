/*
 * A settings row holding one fixed line of subtitle text. Two rows are equal when the base class
 * finds them equal and their texts match. The hash multiplies the base hash by 31 and adds the
 * text's hash.
 */
package app.ui.settings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubtitleItem extends SettingItem {
    public final @NotNull String text;

    public SubtitleItem(final int id, @NotNull final String text) {
        super(ItemType.SUBTITLE, id);
        this.text = text;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (!super.equals(other)) {
            return false;
        } else if (other instanceof SubtitleItem) {
            SubtitleItem otherTSubtitle = (SubtitleItem)other;
            return Intrinsics.areEqual(this.text, otherTSubtitle.text);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = result * 31 + this.text.hashCode();
        return result;
    }
}
