package app.loading

/**
 * How a project state is loaded into the configurator. A clean load replaces the scene (it unloads
 * every configuration shown and adds its own); the others merge into the current project by adding,
 * removing or replacing configurations.
 */
enum class ConfigLoadMode(
    val isClean: Boolean,
    val isAdditive: Boolean,
    val isNegative: Boolean,
    private val keepsTransformations: Boolean,
) {
    IDLE(false, false, false, true),
    CLEAN_LOAD_CONFIG(true, true, false, false),
    CLEAN_LOAD_PROJECT_WITH_TRANSFORMATIONS(true, true, false, true),
    ADD_CONFIGURATIONS(false, true, false, false),
    REMOVE_CONFIGURATIONS(false, false, true, true),
    REPLACE_CONFIGURATIONS_WITH_TRANSFORMATIONS(false, true, true, true),
    REPLACE_CONFIGURATIONS_NO_TRANSFORMATIONS(false, true, true, false),
    UPDATE_CAPTURE(false, false, false, true);

    /** Replacing both removes and adds configurations. */
    val isReplacement: Boolean get() = isAdditive && isNegative

    /** Whether the load brings or drops furniture, so their models must be (un)loaded. */
    val changesFurnitures: Boolean get() = isClean || isAdditive || isNegative

    /** Configurations placed without saved transformations are positioned automatically. */
    fun automaticPositioning(): Boolean = !keepsTransformations
}
