/*
 * Names three states a button can take, and caches the constants once as an entries list.
 */
package app.loading;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ButtonState {
    DISABLED,
    ENABLED,
    HIDDEN;

    private static final EnumEntries<ButtonState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ButtonState> getEntries() {
        return entries;
    }
}
