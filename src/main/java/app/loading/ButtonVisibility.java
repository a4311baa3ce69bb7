/*
 * Names three button modes, each with a flag saying whether the button is drawn at all; only
 * Hidden reports false.
 */
package app.loading;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ButtonVisibility {
    Hidden(false),
    Enabled(true),
    Disabled(true);

    private final boolean isButtonDisplayed;

    private static final EnumEntries<ButtonVisibility> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ButtonVisibility> getEntries() {
        return entries;
    }

    ButtonVisibility(boolean isButtonDisplayed) {
        this.isButtonDisplayed = isButtonDisplayed;
    }

    /**
     * Enabled and Disabled both return true, so this flag says whether the button is shown, not
     * whether it can be used.
     */
    public final boolean isButtonDisplayed() {
        return this.isButtonDisplayed;
    }
}
