/*
 * Filled once at class load. Only ViewMode.LIVE_MODE's slot holds 1, and every other ViewMode
 * ordinal stays 0, so a switch sees one labelled case.
 */
package app.screen;

import app.configurator.ViewMode;

// Maps ViewMode ordinals to switch case labels.
public abstract class LiveModeSwitchMap {
    public static final int[] $SwitchMap$app$mode$LiveMode;

    static {
        int[] mapping = new int[ViewMode.values().length];
        try {
            mapping[ViewMode.LIVE_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$mode$LiveMode = mapping;
    }
}
