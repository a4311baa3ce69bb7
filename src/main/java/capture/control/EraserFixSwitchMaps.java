/*
 * Builds a lookup from CartAction ordinals to case numbers 1 through 5 for the five eraser-fix
 * actions. Every other action keeps 0, which matches no case.
 */
package capture.control;

import app.cart.CartAction;

public abstract class EraserFixSwitchMaps {
    public static final int[] $SwitchMap$app$events$EditorEvent;

    static {
        int[] mapping = new int[CartAction.values().length];
        // Each slot has its own NoSuchFieldError catch, so a missing constant leaves only that
        // slot at 0 while the rest still fill.
        try {
            mapping[CartAction.ERASER_FIX_APPLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CartAction.ERASER_FIX_BEGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CartAction.ERASER_FIX_CANCEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CartAction.ERASER_FIX_RESET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CartAction.ERASER_FIX_VALIDATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$events$EditorEvent = mapping;
    }
}
