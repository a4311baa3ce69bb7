/*
 * Builds two lookup tables when the class loads, each turning an enum constant's ordinal into a
 * small case number. One gives three CartAction constants the numbers 1 to 3, and the other gives
 * two CatalogViewMode recap constants 1 and 2; any ordinal not listed stays 0.
 */
package app.ui2;

import app.cart.CartAction;
import app.configurator.CatalogViewMode;

public abstract class ButtonActionSwitchMap {
    public static final int[] $SwitchMap$app$buttons$ButtonAction;
    public static final int[] $SwitchMap$app$configurator$CatalogViewMode;

    static {
        int[] map = new int[CartAction.values().length];
        // Each entry has its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError, leaves only its own slot at 0, and does not stop class initialization.
        try {
            map[CartAction.ADD_TO_CART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CartAction.DIRECT_SEND_BUTTON_MAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CartAction.DIRECT_SEND_BUTTON_SECONDARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$buttons$ButtonAction = map;
        int[] modeMap = new int[CatalogViewMode.values().length];
        try {
            modeMap[CatalogViewMode.RECAP_CART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeMap[CatalogViewMode.RECAP_ALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$configurator$CatalogViewMode = modeMap;
    }
}
