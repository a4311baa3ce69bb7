/*
 * Accepts a v2_2 when x0().b() returns either an s1_2 or a t1_2.
 */
package app.predicates

import bh.s1_2
import bh.t1_2
import ri.v2_2

object TypeMatchPredicate : (v2_2) -> Boolean {
    override fun invoke(node: v2_2) =
        node.x0().b().let { it is s1_2 || it is t1_2 }
}
