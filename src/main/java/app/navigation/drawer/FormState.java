package app.navigation.drawer;

import enums.EnumEntryList;

import support.EnumSupport;

/**
 * Web form submission states; FAILURE enables retry and SUCCESS follows a tracked send.
 */
public enum FormState {

    FAILURE, IDLE, SUCCESS;

    private static final EnumEntryList entries = EnumSupport.entriesOf(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
