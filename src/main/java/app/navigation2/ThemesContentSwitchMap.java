/*
 * Builds one table indexed by NavigationContentType ordinal. It is {2, 0, 1, 0}: only
 * SPRINGBOARD_ITEMS and ITEMS get a case.
 */
package app.navigation2;

// Ordinal-to-case lookup table for switches over NavigationContentType
public abstract class ThemesContentSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[NavigationContentType.values().length];
        try {
            is[NavigationContentType.ITEMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[NavigationContentType.SPRINGBOARD_ITEMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
