package app.home;

/**
 * Maps each {@link NavigationState} ordinal to its case number for switches on that enum.
 */
public abstract class NavigationStateSwitchMap {
    /**
     * Each state maps to its declaration position plus one; 0 marks an unmapped ordinal.
     */
    public static final int[] $SwitchMap$app$home$NavigationState;

    static {
        int[] iArr = new int[NavigationState.values().length];
        try {
            iArr[NavigationState.DEFAULT_STATE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[NavigationState.DISPLAY_PRIMARY.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[NavigationState.DISPLAY_SECONDARY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        // Assigned once all three guarded slots are set.
        $SwitchMap$app$home$NavigationState = iArr;
    }
}
