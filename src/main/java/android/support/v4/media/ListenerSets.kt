package android.support.v4.media

/**
 * The listeners of a controller, in two sets by kind: [first] those following its navigation (the
 * catalog's) or refreshes (the datasheet's), [second] the screens showing it or the album's
 * listeners. [capacity] sizes each set.
 */
class ListenerSets(capacity: Int) {
    @JvmField val first: HashSet<Any> = HashSet(capacity)
    @JvmField val second: HashSet<Any> = HashSet(capacity)
    val catalogListeners: MutableSet<Any> get() = first
    val screenListeners: MutableSet<Any> get() = second
}
