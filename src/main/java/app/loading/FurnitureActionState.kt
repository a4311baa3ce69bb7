package app.loading

/**
 * The furniture actions the configurator offers for the current selection; each is off unless
 * given.
 */
class FurnitureActionState(
    val addEnabled: Boolean = false,
    val replaceEnabled: Boolean = false,
    val duplicateEnabled: Boolean = false,
    val removeEnabled: Boolean = false,
)
