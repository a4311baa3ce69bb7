/*
 * Builds a lookup from CartAction ordinals to case numbers: line editor begin is 1, clear is 2 and
 * validate result is 3. All other actions stay 0, and a missing constant leaves only its own slot
 * unset.
 */
package capture.control;

import app.cart.CartAction;

public abstract class LineEditorSwitchMaps {
    public static final int[] $SwitchMap$app$events$EditorEvent;

    static {
        int[] mapping = new int[CartAction.values().length];
        try {
            mapping[CartAction.LINE_EDITOR_BEGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CartAction.LINE_EDITOR_CLEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CartAction.LINE_EDITOR_VALIDATE_RESULT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$events$EditorEvent = mapping;
    }
}
