package app.configuration.flow;

import configuration.ItemType;

/**
 * Maps enum ordinals to switch labels 1 to 4, and any ordinal left unset stays 0.
 */
public abstract class ItemTypeMapping {
    // Maps each ItemType ordinal to its switch case label.
    public static final int[] $SwitchMap$configuration$ItemType;

    static {
        // The array size follows the runtime enum, so later constants do not go out of bounds.
        int[] mapping = new int[ItemType.values().length];
        try {
            // Each entry is guarded on its own, so a constant missing at runtime skips only its
            // own slot.
            mapping[ItemType.ACCESSORIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ItemType.MODULES_PAIRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ItemType.POSSIBILITIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ItemType.THEMES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$configuration$ItemType = mapping;
    }
}
