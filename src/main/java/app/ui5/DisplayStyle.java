package app.ui5;

import bf.EnumEntriesKt;
import hg.EnumEntries;

public enum DisplayStyle {
    BUTTON,
    CENTER_PHOTO,
    GIF;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
