/*
 * Builds one table indexed by NavigationContentType ordinal. With the declared order
 * SPRINGBOARD_ITEMS, CATEGORIES_OF_SECTION, ITEMS, CONFIGURABLE_TARGETS, the table is {2, 3, 1,
 * 0}.
 */
package app.navigation2;

// Ordinal-to-case lookup table for switches over NavigationContentType
public abstract class AccessoriesContentSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[NavigationContentType.values().length];
        try {
            is[NavigationContentType.ITEMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[NavigationContentType.SPRINGBOARD_ITEMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[NavigationContentType.CATEGORIES_OF_SECTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
