/*
 * Lists two kinds of value, INT and STRING, with an entries list built once from values().
 */
package app.analytics;

import kotlin.enums.EnumEntries;

public enum ValueType {
    INT,
    STRING;

    private static final EnumEntries<ValueType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ValueType> getEntries() {
        return $ENTRIES;
    }
}
