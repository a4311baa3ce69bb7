package app.bridge

/**
 * A tool whose project dialog options act on a screen: the screen they act on, or null while it is
 * not there (the options then do nothing).
 */
interface RecapTarget<SCREEN> {
    val screen: SCREEN?
}
