package app.configurator;

/**
 * Look of the home page (placement of its shortcuts), chosen by the integer resource
 * homepage_style_value.
 */
public enum HomeStyle {
    CLASSIC,
    BOBOCHIC,
    CUIR_CENTER,
    GAUTIER,
    HIGHPOINT,
    LES_JARDINS,
    LUIS_SILVA,
    MAISONS_DU_MONDE,
    MECAZZA,
    POLDEM_NOEME,
    ROCHE_BOBOIS,
    STORY,
    STRESSLESS
}
