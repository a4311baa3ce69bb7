package app.screen

/**
 * Empty unit callback.
 */
val EmptyUnitCallback: () -> Unit = {}
