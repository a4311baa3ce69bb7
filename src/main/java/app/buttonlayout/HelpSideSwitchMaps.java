/*
 * Builds two arrays in the static initializer: one indexed by Side ordinal, the other by
 * HelpAnchor ordinal. Each holds the case number a switch branches on, and an ordinal left
 * unassigned reads 0.
 */
package app.buttonlayout;

// Ordinal-to-case tables for switches over Side and HelpAnchor.
public abstract class HelpSideSwitchMaps {
    public static final int[] $SwitchMap$app$buttonlayout$Side;
    public static final int[] $SwitchMap$app$buttonlayout$HelpAnchor;

    static {
        // Sized from values(), so every constant has a slot even if constants are added later.
        int[] sideMap = new int[Side.values().length];
        try {
            // Each assignment is caught on its own, so a constant missing at run time leaves only
            // its own slot at 0 and does not stop class initialization.
            sideMap[Side.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            sideMap[Side.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            sideMap[Side.TOP.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            sideMap[Side.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$buttonlayout$Side = sideMap;
        int[] anchorMap = new int[HelpAnchor.values().length];
        try {
            // Case numbers follow the switch order, not the ordinals: BUTTON (ordinal 0) gets 1,
            // CENTER (ordinal 1) gets 3 and BOTTOM (ordinal 2) gets 2, giving [1, 3, 2].
            anchorMap[HelpAnchor.BUTTON.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            anchorMap[HelpAnchor.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            anchorMap[HelpAnchor.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$buttonlayout$HelpAnchor = anchorMap;
    }
}
