package app.ui2

/** Told when the chooser's current tab is picked again, so it can refresh without a tab switch. */
fun interface SelectionObserver {
    fun onReselect()
}
