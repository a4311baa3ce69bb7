/*
 * Three states of a web form; entries is built once from values(), in declaration order.
 */
package app.navigation.drawer;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FormState {

    FAILURE, IDLE, SUCCESS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
