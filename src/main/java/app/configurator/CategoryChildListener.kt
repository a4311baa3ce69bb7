package app.configurator

/**
 * A chooser navigation shown inside the chooser container: it takes the back key first, and says
 * whether it may be dismissed by the user.
 */
interface CategoryChildListener {
    /** Handles the back key; false when nothing was left to go back from. */
    fun onBackPressed(): Boolean

    fun isDismissible(): Boolean
}
