package app.screen;

import app.mode.LiveMode;

// Maps LiveMode ordinals to switch case labels.
public abstract class LiveModeSwitchMap {
    public static final int[] $SwitchMap$app$mode$LiveMode;

    static {
        // Sized by the enum's constants; an ordinal left unset stays 0, which matches no case
        // label.
        int[] mapping = new int[LiveMode.values().length];
        try {
            mapping[LiveMode.LIVE_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$mode$LiveMode = mapping;
    }
}
