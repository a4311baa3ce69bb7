package configuration

/** How the possibilities of a configuration request are combined: accessories too, or not. */
enum class CombinatoricsMode(val includeAccessories: Boolean) {
    /** Only the configuration's own parts. */
    NONE(false),

    /** Each accessory possibility once, on the simplest configuration. */
    SIMPLEST(true),

    /** Every combination of accessory possibilities. */
    COMBINATORICS(true),
}
