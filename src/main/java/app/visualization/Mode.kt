package app.visualization

/** Which buttons a recap shows: the configurator's cart buttons, or the drawer's sends and project button. */
enum class Mode {
    CONFIGURATOR,
    DRAWER
}
