/*
 * Builds the ordinal-to-case table for switches over ToolboxType. CATALOG through VIDEOS get 1 to
 * 11 in the order written here, NO_TOOLBOX gets 12, and any type not listed stays 0. Because the
 * cases start at 1, a 0 entry marks a type that has no case. Each store sits in its own try, so a
 * constant missing at run time leaves only its own slot at 0.
 */
package app.toolbox;

public abstract class ScreenSwitchMap {
    public static final int[] $SwitchMap$toolbox$Screen;

    static {
        // The array is sized by the current number of types, so every ordinal indexes within
        // range.
        int[] iArr = new int[ToolboxType.values().length];
        try {
            iArr[ToolboxType.CATALOG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.CATALOG_REPLACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.CONFIGURATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.DATASHEET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.RECAP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.RECAP_CART.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.POII.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.SETTINGS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.SCREENSHOTATOR_TOOLS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.SHADE_CATEGORY_CHOOSER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.VIDEOS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ToolboxType.NO_TOOLBOX.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        // The field is set only after every slot is written, so readers never see a partly filled
        // table.
        $SwitchMap$toolbox$Screen = iArr;
    }
}
