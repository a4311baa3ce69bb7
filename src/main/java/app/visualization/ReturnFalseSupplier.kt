/*
 * A function with no arguments that returns false on every call.
 */
package app.visualization

object ReturnFalseSupplier : (() -> Boolean) {
    override fun invoke(): Boolean = false
}
