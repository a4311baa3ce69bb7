package app.configurator3;

import app.animation.AnimationMode;

// Ordinal-to-case lookup table for switches over AnimationMode
public abstract class AnimationModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Entries for constants missing at run time stay 0, which matches no case.
        int[] is = new int[AnimationMode.values().length];
        try {
            is[AnimationMode.INSTANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AnimationMode.ANIMATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
