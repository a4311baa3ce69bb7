/*
 * Switch lookup table over TrackingState2 ordinals: SEARCHING is case 1, INITIALIZING 2, TRACKING
 * 3, and any other state stays 0; each assignment survives a missing constant via its caught
 * NoSuchFieldError.
 */
package app.configurator5;

import tracking.TrackingState2;

public abstract class TrackingSwitchMap {
    public static final int[] $SwitchMap$app$ar$TrackingState;

    static {
        int[] iArr = new int[TrackingState2.values().length];
        try {
            iArr[TrackingState2.SEARCHING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[TrackingState2.INITIALIZING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[TrackingState2.TRACKING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$app$ar$TrackingState = iArr;
    }
}
