package app.predicates

import bh.s1_2
import bh.t1_2
import ri.v2_2

/** True when the type's classifier is a [t1_2] whose container is a [s1_2]. */
object NestedTypePredicate : (v2_2) -> Boolean {
    /**
     * True only for a t1_2 classifier whose i() is an s1_2.
     */
    override fun invoke(node: v2_2) =
        node.x0().b().let { it is t1_2 && it.i() is s1_2 }
}
