/*
 * Fills, when the class is first initialised, an int table indexed by HomeStyle ordinal. It gives
 * the thirteen listed styles the case numbers 1 to 13, so switches can branch on numbers
 * independent of declaration order.
 */
package app.home;

import app.configurator.HomeStyle;

/**
 * Maps each {@link HomeStyle} ordinal to its case number for switches on that enum.
 */
public abstract class CatalogStyleSwitchMapAlt {
    public static final int[] $SwitchMap$app$configurator$HomeStyle;

    static {
        // One slot per constant present at run time; any constant not named below reads as 0,
        // which matches no case.
        int[] iArr = new int[HomeStyle.values().length];
        // Each assignment sits in its own try block, so a constant missing at run time leaves a 0
        // in its slot instead of stopping the remaining assignments.
        try {
            iArr[HomeStyle.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[HomeStyle.BOBOCHIC.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[HomeStyle.CUIR_CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[HomeStyle.GAUTIER.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[HomeStyle.HIGHPOINT.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[HomeStyle.LES_JARDINS.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[HomeStyle.LUIS_SILVA.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[HomeStyle.MAISONS_DU_MONDE.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr[HomeStyle.MECAZZA.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr[HomeStyle.POLDEM_NOEME.ordinal()] = 10;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr[HomeStyle.ROCHE_BOBOIS.ordinal()] = 11;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            iArr[HomeStyle.STORY.ordinal()] = 12;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            iArr[HomeStyle.STRESSLESS.ordinal()] = 13;
        } catch (NoSuchFieldError unused13) {
        }
        $SwitchMap$app$configurator$HomeStyle = iArr;
    }
}
