package app.configurator

import saved.Refreshable

/** The chooser container as its controllers see it: it takes the back key and refreshes on demand. */
interface ChooserCallbacks {
    /** Handles the back key; false when the container has nothing to go back from. */
    fun handleBackPressed(): Boolean

    fun refresh(vararg refreshables: Refreshable)
}
