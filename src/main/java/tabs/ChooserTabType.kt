package tabs

/** The targets a configurable-targets tab lists. */
enum class ChooserTabType {
    ALL,
    MODULES,
    ACCESSORIES,
    SHADES,
}
