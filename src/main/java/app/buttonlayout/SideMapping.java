/*
 * Static initializer fills one array: index it with a Side ordinal to get the switch case number,
 * LEFT 1, RIGHT 2, TOP 3 and BOTTOM 4.
 */
package app.buttonlayout;

// Ordinal-to-case table for switches over Side.
public abstract class SideMapping {
    public static final int[] $SwitchMap$app$buttonlayout$Side;

    static {
        int[] sideMap = new int[Side.values().length];
        try {
            // Catching NoSuchFieldError per constant leaves only that slot at 0 if the constant is
            // absent at run time, instead of failing class load.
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
