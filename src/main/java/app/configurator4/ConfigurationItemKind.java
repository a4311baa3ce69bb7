package app.configurator4;

/**
 * What a placement configures: a structure or an accessory (the two whose shades ShadeZonesLoader
 * loads, by these first two ordinals), or a whole configuration (its theme).
 */
public enum ConfigurationItemKind {
    STRUCTURE,
    ACCESSORY,
    CONFIGURATION,
}
