/*
 * Switch lookup table over DisplayState ordinals: LOADING_DATA is case 1, LOADING_IN_3D case 2,
 * and every other state stays 0.
 */
package app.configurator5;

public abstract class LoadingPhaseSwitchMap {
    public static final int[] $SwitchMap$app$configurator5$LoadState;

    static {
        int[] iArr = new int[DisplayState.values().length];
        try {
            iArr[DisplayState.LOADING_DATA.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[DisplayState.LOADING_IN_3D.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$configurator5$LoadState = iArr;
    }
}
