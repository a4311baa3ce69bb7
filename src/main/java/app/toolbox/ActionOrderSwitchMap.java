/*
 * Builds a lookup from ApplyMode ordinal to switch case: SHADE 1, REPLACE 2, ADD 3, POI_CLASSIC 4,
 * DELETE 5, any other mode 0. Each store has its own try, so a constant missing at run time only
 * leaves its own slot at 0.
 */
package app.toolbox;

import app.picking.ApplyMode;

public abstract class ActionOrderSwitchMap {
    public static final int[] $SwitchMap$picking$ApplyMode;

    static {
        int[] iArr = new int[ApplyMode.values().length];
        try {
            iArr[ApplyMode.SHADE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ApplyMode.REPLACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ApplyMode.ADD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ApplyMode.POI_CLASSIC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ApplyMode.DELETE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // The field is set only after every slot is filled.
        $SwitchMap$picking$ApplyMode = iArr;
    }
}
