/*
 * Builds a lookup from ApplyMode ordinal to switch case: DELETE 1, POI_CLASSIC 2, SHADE 3, REPLACE
 * 4, ADD 5, any other mode 0. These numbers differ from ActionOrderSwitchMap, so the two tables
 * are not interchangeable.
 */
package app.toolbox;

import app.picking.ApplyMode;

public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$picking$ApplyMode;

    static {
        int[] iArr = new int[ApplyMode.values().length];
        try {
            iArr[ApplyMode.DELETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ApplyMode.POI_CLASSIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ApplyMode.SHADE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ApplyMode.REPLACE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ApplyMode.ADD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // The field is set only after every slot is filled.
        $SwitchMap$picking$ApplyMode = iArr;
    }
}
