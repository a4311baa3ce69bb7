/*
 * Builds, once at class load, an int table indexed by ScrollMode ordinal: INSTANT maps to 1,
 * ANIMATE maps to 2, and any other constant maps to 0.
 */
package app.configurator3;

import app.ui5.ScrollMode;

// Ordinal-to-case lookup table for switches over AnimationMode
public abstract class AnimationModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[ScrollMode.values().length];
        try {
            is[ScrollMode.INSTANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScrollMode.ANIMATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
