/*
 * Display phases for loading data and 3D, each flagged with whether it counts as displayed: only
 * LOADING_PART_DATA, LOADING_PARTS_IN_3D and DISPLAYED report true.
 */
package app.configurator5;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DisplayState {
    ABSENT(false),
    WAITING_FOR_3D(false),
    LOADING_DATA(false),
    LOADING_IN_3D(false),
    LOADING_PART_DATA(true),
    LOADING_PARTS_IN_3D(true),
    HIDDEN(false),
    DISPLAYED(true);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final boolean isDisplayed;

    DisplayState(boolean isDisplayed) {
        this.isDisplayed = isDisplayed;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final boolean isDisplayed() {
        return this.isDisplayed;
    }
}
