/*
 * Two scroll modes; getEntries returns a Kotlin EnumEntries list built once from values() at class
 * initialization.
 */
package app.ui5;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ScrollMode {
    INSTANT,
    ANIMATE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
