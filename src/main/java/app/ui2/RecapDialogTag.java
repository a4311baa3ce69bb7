/*
 * Builds controller-scoped fragment tags for recap dialogs. For example, PROJECT_NAME yields the
 * controller's prefixedKey of "RecapControllerDialog-PROJECT_NAME".
 */
package app.ui2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecapDialogTag {
    PROJECT_NAME;

    public final String tag(ConfigurableFragment controller) {
        return controller.prefixedKey("RecapControllerDialog-" + name());
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
