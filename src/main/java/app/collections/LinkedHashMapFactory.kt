package app.collections

import kotlin.jvm.internal.Lambda

/**
 * Factory qui crée une [MutableMap] (implémentation [LinkedHashMap]) à la demande.
 *
 * Singleton partagé via [instance] — stateless, aucune donnée à capturer.
 */
class LinkedHashMapFactory(arity: Int) : Lambda<MutableMap<Any, Any>>(arity), Function0<MutableMap<Any, Any>> {

    /**
     * Crée et retourne une nouvelle [LinkedHashMap] mutable.
     */
    override fun invoke(): MutableMap<Any, Any> {
        // Each call returns a new map that keeps insertion order, so callers never share state.
        return linkedMapOf()
    }

    /**
     * The arity of 0 matches Function0, which takes no arguments.
     */
    companion object {
        @JvmField
        val instance = LinkedHashMapFactory(0)
    }
}
