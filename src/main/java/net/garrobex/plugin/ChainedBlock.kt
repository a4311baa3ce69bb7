/*
 * Runs the optional first block and then the second, both on the same argument.
 */
package net.garrobex.plugin

internal class ChainedBlock(
    private val first: ((Any) -> Unit)?, private val second: (Any) -> Unit
) : (Any) -> Unit {
    override operator fun invoke(block: Any) {
        first?.invoke(block)
        second.invoke(block)
    }
}
