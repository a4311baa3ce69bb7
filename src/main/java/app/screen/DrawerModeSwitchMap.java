/*
 * Filled once at class load. DRAWER's slot holds 1 and NORMAL's holds 2, and any ordinal not
 * written keeps 0.
 */
package app.screen;

// Maps DrawerMode ordinals to switch case labels.
public abstract class DrawerModeSwitchMap {
    public static final int[] $SwitchMap$app$screen$DrawerMode;

    static {
        int[] mapping = new int[DrawerMode.values().length];
        try {
            // Each write is guarded separately, so a constant missing at run time leaves only its
            // own slot at 0 rather than stopping class initialization.
            mapping[DrawerMode.DRAWER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DrawerMode.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$screen$DrawerMode = mapping;
    }
}
