package app.loading;

import common.CollectionUtils;
import enumsupport.EntryList;

/**
 * Hidden is the only constant whose button is not displayed; Enabled and Disabled both show it and
 * differ only by name.
 */
public enum ButtonVisibility {
    Hidden(false),
    Enabled(true),
    Disabled(true);

    private final boolean isButtonDisplayed;

    private static final EntryList entries = CollectionUtils.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }

    ButtonVisibility(boolean isButtonDisplayed) {
        this.isButtonDisplayed = isButtonDisplayed;
    }

    public final boolean isButtonDisplayed() {
        return this.isButtonDisplayed;
    }
}
