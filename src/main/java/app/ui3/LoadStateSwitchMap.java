/*
 * Maps ImageLoadState ordinals to case numbers: INIT is 1, PENDING 2 and LOADED 3, while SIZED and
 * LOADING stay 0.
 */
package app.ui3;

public abstract class LoadStateSwitchMap {
    public static final int[] $SwitchMap$app$ui3$ImageLoadState;

    static {
        int[] states = new int[ImageLoadState.values().length];
        // A constant that cannot be resolved at runtime keeps slot 0 instead of breaking class
        // initialization.
        try {
            states[ImageLoadState.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            states[ImageLoadState.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            states[ImageLoadState.LOADED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui3$ImageLoadState = states;
    }
}
