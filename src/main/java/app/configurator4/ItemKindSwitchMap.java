/*
 * Maps ConfigurationItemKind ordinals to switch case numbers, ACCESSORY 1 and STRUCTURE 2. Any
 * other constant, or one absent at run time, keeps 0.
 */
package app.configurator4;

public abstract class ItemKindSwitchMap {
    public static final int[] $SwitchMap$r3$ItemKind;

    static {
        int[] is = new int[ConfigurationItemKind.values().length];
        try {
            is[ConfigurationItemKind.ACCESSORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ConfigurationItemKind.STRUCTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$r3$ItemKind = is;
    }
}
