/*
 * Hands out EmptyAction, and every call returns that same singleton.
 */
package chooser.lambdas

object EmptyActionProvider : () -> () -> Unit {
    override fun invoke(): () -> Unit = EmptyAction
}
