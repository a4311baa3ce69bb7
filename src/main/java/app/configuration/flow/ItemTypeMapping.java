/*
 * Builds once, at class load, a lookup from ConfigurationTab ordinal to a case number: 1 to 4 for
 * ACCESSORIES, MODULES_PAIRING, POSSIBILITIES and THEMES.
 */
package app.configuration.flow;

import configuration.ConfigurationTab;

public abstract class ItemTypeMapping {
    // Maps each ItemType ordinal to its switch case label.
    public static final int[] $SwitchMap$configuration$ItemType;

    static {
        // The array is sized by values(), so every ordinal is in range; entries for other
        // constants stay 0.
        int[] mapping = new int[ConfigurationTab.values().length];
        // Each assignment is guarded on its own, so a constant that is missing at run time leaves
        // its slot at 0 without stopping the rest.
        try {
            mapping[ConfigurationTab.ACCESSORIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConfigurationTab.MODULES_PAIRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConfigurationTab.POSSIBILITIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConfigurationTab.THEMES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$configuration$ItemType = mapping;
    }
}
