package app.toolbox;

/**
 * Maps each Screen ordinal to a fixed case number, 1 to 12, so that a switch on Screen keeps
 * working even if the enum order changes.
 */
public abstract class ScreenSwitchMap {
    public static final int[] $SwitchMap$toolbox$Screen;

    static {
        // Screens not assigned below keep 0 and so fall through to any default branch.
        int[] iArr = new int[Screen.values().length];
        // Each assignment has its own guard, so a missing constant leaves only that slot at 0 and
        // the others still fill.
        try {
            iArr[Screen.CATALOG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.CATALOG_REPLACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.CONFIGURATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.DATASHEET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.RECAP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.RECAP_CART.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.POII.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.SETTINGS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.SCREENSHOTATOR_TOOLS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.SHADE_CATEGORY_CHOOSER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.VIDEOS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Screen.NO_TOOLBOX.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$toolbox$Screen = iArr;
    }
}
