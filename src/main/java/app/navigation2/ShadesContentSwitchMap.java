package app.navigation2;

// Ordinal-to-case lookup table for switches over NavigationContentType
public abstract class ShadesContentSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // CONFIGURABLE_TARGETS gets no case and keeps 0, so it falls to the default branch.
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
