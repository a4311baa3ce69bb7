/*
 * Maps CaptureState ordinals to switch case numbers: WAITING_FOR_RESULT gets 1 and every other
 * state stays 0.
 */
package capture.control;

public abstract class CaptureStateSwitchMaps {
    public static final int[] $SwitchMap$capture$control$CaptureState;

    static {
        int[] mapping = new int[CaptureState.values().length];
        try {
            mapping[CaptureState.WAITING_FOR_RESULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$capture$control$CaptureState = mapping;
    }
}
