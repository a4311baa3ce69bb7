package listeners

/** A screen that takes the toolbar's up button first; true when it consumed the press. */
interface FragmentHost {
    fun onUpPressed(): Boolean
}
