/*
 * Maps ConfiguratorSectionType ordinals to switch case numbers: ACCESSORIES 1, SHADES 2, THEMES 3.
 * Other constants, or any missing at run time, stay 0.
 */
package app.configurator4;

public abstract class SectionTypeSwitchMap {
    public static final int[] $SwitchMap$r3$ConfiguratorSectionType;

    static {
        int[] is = new int[ConfiguratorSectionType.values().length];
        try {
            is[ConfiguratorSectionType.ACCESSORIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ConfiguratorSectionType.SHADES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ConfiguratorSectionType.THEMES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$r3$ConfiguratorSectionType = is;
    }
}
