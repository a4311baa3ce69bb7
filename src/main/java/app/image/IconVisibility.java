package app.image;

import entries.EnumEntryList;

import utils.CollectionUtils;

/**
 * Which of the popup's previous and next icons are currently visible.
 */
public enum IconVisibility {
    NO_ICONS,
    PREVIOUS_ICON,
    NEXT_ICON,
    ALL_ICONS;

    IconVisibility() {
    }
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final EnumEntryList $ENTRIES;
    static {
        $ENTRIES = CollectionUtils.enumEntriesOf(values());
    }

    public static EnumEntryList getEntries() {
    	return $ENTRIES; 
    }

}
