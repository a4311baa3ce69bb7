package app.configurator5;

import app.ar.TrackingState;

/**
 * SEARCHING, INITIALIZING and TRACKING map to 1, 2 and 3; other tracking states stay 0 and take
 * the default branch.
 */
public abstract class TrackingSwitchMap {
    public static final int[] $SwitchMap$app$ar$TrackingState;

    static {
        int[] iArr = new int[TrackingState.values().length];
        try {
            iArr[TrackingState.SEARCHING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[TrackingState.INITIALIZING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[TrackingState.TRACKING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$app$ar$TrackingState = iArr;
    }
}
