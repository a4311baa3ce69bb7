/*
 * Maps each ViewMode ordinal to a switch case number: OVERALL is 1, DIMENSION is 2, and every
 * other mode stays 0.
 */
package app.dimension2;

import app.scene7.ViewMode;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$display$Mode = new int[ViewMode.values().length];

    static {
        try {
            $SwitchMap$display$Mode[ViewMode.OVERALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$display$Mode[ViewMode.DIMENSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
