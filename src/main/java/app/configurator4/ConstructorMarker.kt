package app.configurator4

/**
 * The private constructor means no instance can be created.
 */
internal class ConstructorMarker private constructor()
