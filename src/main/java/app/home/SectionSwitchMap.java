/*
 * Builds once a table from HomeScreenType ordinal to the case numbers 1 to 5 for the five listed
 * screen types, so a switch can branch on these numbers.
 */
package app.home;

import app.configurator.HomeScreenType;

/**
 * Maps each {@link HomeScreenType} ordinal to its case number for switches on that enum.
 */
public abstract class SectionSwitchMap {
    public static final int[] $SwitchMap$app$configurator$HomeScreenType;

    static {
        // Every other constant keeps 0, and a listed constant missing at run time is skipped
        // through the caught NoSuchFieldError.
        int[] iArr = new int[HomeScreenType.values().length];
        try {
            iArr[HomeScreenType.CATALOGS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[HomeScreenType.MAIN_CATEGORIES.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[HomeScreenType.BOUND_CATEGORY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[HomeScreenType.SPRINGBOARD.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[HomeScreenType.SLIDES.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$app$configurator$HomeScreenType = iArr;
    }
}
