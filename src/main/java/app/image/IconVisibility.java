/*
 * Records which navigation arrows of a popup are on screen. PopupArrows restores it from a Bundle
 * and uses it to choose which icons to fade out.
 */
package app.image;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum IconVisibility {
    NO_ICONS,
    PREVIOUS_ICON,
    NEXT_ICON,
    ALL_ICONS;

    IconVisibility() {
    }
    private static final EnumEntries $ENTRIES;
    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries getEntries() {
    	return $ENTRIES; 
    }

}
