package app.ui2

/**
 * The chooser's current selection: the primary and secondary picks, and the observers told when
 * the current tab is picked again.
 */
class ChooserSelection {
    var primary: Any? = null
    var secondary: Any? = null
    val observers = ArrayList<SelectionObserver>()
}
