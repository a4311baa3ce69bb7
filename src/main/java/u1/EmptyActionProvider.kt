/*
 * Hands out the shared no-op action, the same singleton on every call.
 */
package u1

internal object EmptyActionProvider : () -> () -> Unit {
    override fun invoke(): () -> Unit = EmptyAction
}
