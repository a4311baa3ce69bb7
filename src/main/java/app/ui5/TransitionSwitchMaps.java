/*
 * Builds one table at class initialization that turns a TransitionType constant into a fixed case
 * number, so a switch over it does not depend on the enum's declaration order.
 */
package app.ui5;

/**
 * Maps TransitionType ordinals to switch case numbers 1 to 14; unlisted constants keep 0 and fall
 * to the default branch.
 */
public abstract class TransitionSwitchMaps {
    /**
     * Indexed by TransitionType ordinal despite its name; for example TO_THE_TOP gives 14 whatever
     * its position in the enum.
     */
    public static final int[] $SwitchMap$x2$AnimationType;
    static {
        // Sizing from values() makes every ordinal a valid index.
        final int[] array = new int[TransitionType.values().length];
        // A constant missing at run time raises NoSuchFieldError. It is caught, so that slot stays
        // 0 and the remaining assignments still run.
        try {
            array[TransitionType.ALPHA_IN.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.ALPHA_OUT.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.BOUNCE.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.COLLAPSE_HEIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.COLLAPSE_WIDTH.ordinal()] = 5;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.EXPAND_HEIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.EXPAND_WIDTH.ordinal()] = 7;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.EXPAND_WIDTH_NO_CONTENT.ordinal()] = 8;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.FROM_SIDE_HORIZONTAL.ordinal()] = 9;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.FROM_SIDE_VERTICAL.ordinal()] = 10;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.TO_THE_BOTTOM.ordinal()] = 11;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.TO_THE_LEFT.ordinal()] = 12;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.TO_THE_RIGHT.ordinal()] = 13;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[TransitionType.TO_THE_TOP.ordinal()] = 14;
        } catch (NoSuchFieldError noSuchFieldError) {}
        // The array remains writable once assigned, and a write to it would change every switch
        // that reads it.
        $SwitchMap$x2$AnimationType = array;
    }
}
