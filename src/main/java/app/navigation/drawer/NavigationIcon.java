package app.navigation.drawer;

import enums.EnumEntryList;

import support.EnumSupport;

/**
 * Icon shown at the start of the toolbar: a back arrow or the drawer toggle.
 */
public enum NavigationIcon {

    BACK, DRAWER;

    /**
     * Entry list built once from values() in declaration order.
     */
    private static final EnumEntryList entries = EnumSupport.entriesOf(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
