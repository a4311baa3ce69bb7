package app.ui2

/**
 * The listeners of a controller, in two sets by kind: [first] those following its navigation (the
 * catalog's) or refreshes (the datasheet's), [second] the screens showing it or the album's
 * listeners. [capacity] sizes each set.
 */
class ListenerSets(capacity: Int) {
    // Star-typed, so that Java callers can read each set as a set of their listener type.
    @JvmField val first: HashSet<*> = HashSet<Any>(capacity)
    @JvmField val second: HashSet<*> = HashSet<Any>(capacity)
    @Suppress("UNCHECKED_CAST")
    val catalogListeners: MutableSet<Any> get() = first as MutableSet<Any>
    @Suppress("UNCHECKED_CAST")
    val screenListeners: MutableSet<Any> get() = second as MutableSet<Any>
}
