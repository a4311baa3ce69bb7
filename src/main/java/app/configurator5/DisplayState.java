package app.configurator5;

/**
 * Whether a state counts as shown; only DISPLAYED is true.
 */
public enum DisplayState {
    HIDDEN(false),
    DISPLAYED(true);

    private static final hg.a_2 $ENTRIES = bf.e.T(values());
    private final boolean isDisplayed;

    DisplayState(boolean isDisplayed) {
        this.isDisplayed = isDisplayed;
    }

    public static hg.a_2 getEntries() {
        return $ENTRIES;
    }

    public final boolean isDisplayed() {
        return this.isDisplayed;
    }
}
