/*
 * A class that cannot be instantiated, with an empty companion object and no state.
 */
package app.ui.chooser2

class ChooserDefaults private constructor() {
    companion object {}
}
