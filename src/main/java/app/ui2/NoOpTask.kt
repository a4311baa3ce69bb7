/*
 * Singleton task that ignores every invocation and simply returns Unit.
 */
package app.ui2

object NoOpTask : () -> Unit {
    override fun invoke() = Unit
}
