/*
 * Enum with the single constant REMOVE, exposed as a list by getEntries.
 */
package sender;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum RemoveAction {
    REMOVE;
    
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
