/*
 * A single shared callback that does nothing when invoked and returns Unit.
 */
package app.buttonlayout

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
