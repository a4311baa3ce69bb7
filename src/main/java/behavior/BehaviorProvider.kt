package behavior

/** A tool fragment that may give a behavior to run (on back), or null when it has none. */
interface BehaviorProvider {
    fun getBehavior(): Function0<Unit>?
}
