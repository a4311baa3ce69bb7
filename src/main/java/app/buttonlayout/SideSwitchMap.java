/*
 * Holds one array built at class load that maps a Side ordinal to its case number, 1 to 4 in
 * declaration order, with 0 for any unassigned slot.
 */
package app.buttonlayout;

// Ordinal-to-case table for switches over Side.
public abstract class SideSwitchMap {
    public static final int[] $SwitchMap$app$buttonlayout$Side;

    static {
        int[] sideMap = new int[Side.values().length];
        try {
            // Each constant is assigned inside its own try, so one missing constant leaves just
            // its slot at 0.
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
    }
}
