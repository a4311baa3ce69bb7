package listeners

/** A screen that says whether the activity shows its top bar over it. */
interface ScreenListener {
    fun showsTopBar(): Boolean
}
