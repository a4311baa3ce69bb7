/*
 * Enum of two feedback kinds, with its entries list built once from values().
 */
package app.rating;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FeedbackKind {
    APP_RATING,
    STORE_FEEDBACK;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
