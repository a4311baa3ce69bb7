/*
 * Kinds of cart dialog. Each kind builds its tag from its own name, passed through the given
 * fragment's key prefixing.
 */
package app.ui2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum CartDialogType {
    DELETE_ALL,
    DELETE_ONE_ITEM;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String tag(ConfigurableFragment controller) {
        // For example, DELETE_ALL yields prefixedKey("CartControllerDialog-DELETE_ALL").
        return controller.prefixedKey("CartControllerDialog-" + name());
    }
}
