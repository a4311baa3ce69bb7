package android.support.v4.media

/**
 * The listeners of a catalog controller, by kind: those following its navigation and the screens
 * showing it. [capacity] sizes each set.
 */
class ListenerSets(capacity: Int) {
    val catalogListeners: MutableSet<Any> = HashSet(capacity)
    val screenListeners: MutableSet<Any> = HashSet(capacity)
}
