package app.configurator4;

/**
 * What a placement configures: a whole configuration (its theme), a structure or an accessory.
 */
public enum ConfigurationItemKind {
    CONFIGURATION,
    STRUCTURE,
    ACCESSORY,
}
