/*
 * Shared singleton action whose invoke does nothing and returns Unit.
 */
package app.ui2

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
