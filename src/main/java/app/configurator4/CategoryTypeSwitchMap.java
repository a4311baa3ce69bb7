/*
 * Lookup table from CategoryType ordinals to switch case numbers: DEFAULT 1, ACCESSORIES 2, SHADES
 * 3. A constant missing at run time is skipped and its slot stays 0.
 */
package app.configurator4;

public abstract class CategoryTypeSwitchMap {
    public static final int[] $SwitchMap$r3$CategoryType;

    static {
        int[] is = new int[CategoryType.values().length];
        try {
            is[CategoryType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CategoryType.ACCESSORIES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CategoryType.SHADES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$r3$CategoryType = is;
    }
}
