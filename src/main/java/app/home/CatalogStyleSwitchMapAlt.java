package app.home;

import app.configurator.CatalogStyle;

/**
 * Maps each {@link CatalogStyle} ordinal to its case number for switches on that enum.
 */
public abstract class CatalogStyleSwitchMapAlt {
    /**
     * Same numbering as CatalogStyleSwitchMap; keep both tables in step if a style is added.
     */
    public static final int[] $SwitchMap$app$configurator$CatalogStyle;

    static {
        int[] iArr = new int[CatalogStyle.values().length];
        try {
            iArr[CatalogStyle.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[CatalogStyle.BOBOCHIC.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[CatalogStyle.CUIR_CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[CatalogStyle.GAUTIER.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[CatalogStyle.HIGHPOINT.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[CatalogStyle.LES_JARDINS.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[CatalogStyle.LUIS_SILVA.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[CatalogStyle.MAISONS_DU_MONDE.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr[CatalogStyle.MECAZZA.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr[CatalogStyle.POLDEM_NOEME.ordinal()] = 10;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr[CatalogStyle.ROCHE_BOBOIS.ordinal()] = 11;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            iArr[CatalogStyle.STORY.ordinal()] = 12;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            iArr[CatalogStyle.STRESSLESS.ordinal()] = 13;
        } catch (NoSuchFieldError unused13) {
        }
        // Assigned only once all thirteen slots have been tried.
        $SwitchMap$app$configurator$CatalogStyle = iArr;
    }
}
