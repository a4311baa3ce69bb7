/*
 * Builds one table that maps each ScreenType ordinal to a fixed number from 1 to 17, in the order
 * the assignments appear. A screen constant missing at run time raises NoSuchFieldError, which is
 * caught, so the table still builds and that slot keeps 0.
 */
package app.navigation.drawer;

import app.configurator.ScreenType;

public abstract class ScreenSwitchMap {
    public static final int[] $SwitchMap$screens$ScreenType;

    static {
        // The table is as long as ScreenType has constants; any constant not assigned below, or
        // skipped after a NoSuchFieldError, maps to 0.
        int[] iArr = new int[ScreenType.values().length];
        try {
            iArr[ScreenType.ALBUM.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.BOOKMARKS.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.CART.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // For example, CATALOG maps to 4 and HOME to 12, regardless of where they sit in
            // ScreenType's declaration.
            iArr[ScreenType.CATALOG.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.CHOOSER_ACCESSORIES.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.CHOOSER_SHADES.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.CHOOSER_TARGETS.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.CHOOSER_THEMES.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.DATASHEET.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.MULTI_CATALOG.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.RECAP.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.HOME.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.PROJECTS.ordinal()] = 13;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.BARCODES.ordinal()] = 14;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.SENDER.ordinal()] = 15;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.SETTINGS.ordinal()] = 16;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenType.VISUALIZATION.ordinal()] = 17;
        } catch (NoSuchFieldError unused) {
        }
        // The field is final and set only once, here, when the class is first initialised.
        $SwitchMap$screens$ScreenType = iArr;
    }
}
