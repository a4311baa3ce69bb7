package app.dimension2;

import display.Mode;

public abstract class ModeSwitchMap {
    /**
     * Slots are per Mode ordinal; unlisted modes keep 0, which matches no case.
     */
    public static final int[] $SwitchMap$display$Mode = new int[Mode.values().length];

    static {
        // Each constant is guarded separately so a missing one leaves only its own slot at 0.
        try {
            $SwitchMap$display$Mode[Mode.OVERALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$display$Mode[Mode.DIMENSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
