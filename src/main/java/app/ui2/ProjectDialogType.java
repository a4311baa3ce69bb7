/*
 * Kinds of project dialog. Each kind builds its tag from its own name, passed through the given
 * fragment's key prefixing.
 */
package app.ui2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ProjectDialogType {
    DELETE_ALL,
    DELETE_SINGLE,
    EMPTY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String tag(ConfigurableFragment controller) {
        // For example, EMPTY yields prefixedKey("ProjectControllerDialog-EMPTY").
        return controller.prefixedKey("ProjectControllerDialog-" + name());
    }
}
