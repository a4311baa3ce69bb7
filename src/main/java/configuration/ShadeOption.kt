package configuration

/**
 * Which shades a configuration request applies: none, the default ones, one shade per category
 * chosen at random, or every combination.
 */
enum class ShadeOption(
    val includeShades: Boolean,
    val isSemiRandom: Boolean,
    val includesCombinatorics: Boolean,
) {
    NONE(false, false, false),
    DEFAULT(true, false, false),
    SEMI_RANDOM(true, true, false),
    COMBINATORICS(true, false, true),
}
