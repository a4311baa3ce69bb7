/*
 * Kinds of settings dialog. Each kind builds its tag from its own name, passed through the given
 * fragment's key prefixing.
 */
package app.ui2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SettingsDialogType {
    DOWNLOAD_ALL,
    LOGOUT,
    PASSWORD_STORE_MODE,
    PASSWORD_UNLOCK,
    UPDATE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String tag(ConfigurableFragment controller) {
        // For example, LOGOUT yields prefixedKey("SettingsControllerDialog-LOGOUT"), which gives
        // each dialog kind a distinct tag.
        return controller.prefixedKey("SettingsControllerDialog-" + name());
    }
}
