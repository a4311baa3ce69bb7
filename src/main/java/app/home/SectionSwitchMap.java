package app.home;

import app.configurator.FurnitureSection;

/**
 * Maps each {@link FurnitureSection} ordinal to its case number for switches on that enum.
 */
public abstract class SectionSwitchMap {
    /**
     * Case numbers run 1 to 5 in section order; an unmapped ordinal stays 0.
     */
    public static final int[] $SwitchMap$app$configurator$FurnitureSection;

    static {
        int[] iArr = new int[FurnitureSection.values().length];
        try {
            iArr[FurnitureSection.CATALOGS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[FurnitureSection.MAIN_CATEGORIES.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[FurnitureSection.BOUND_CATEGORY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[FurnitureSection.SPRINGBOARD.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[FurnitureSection.SLIDES.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        // Published only after each guarded slot is written.
        $SwitchMap$app$configurator$FurnitureSection = iArr;
    }
}
