/*
 * A shared no-op action for any slot that needs a () -> Unit.
 */
package chooser.lambdas

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
