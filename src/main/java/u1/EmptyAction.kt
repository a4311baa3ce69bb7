/*
 * A shared no-op action that does nothing when invoked.
 */
package u1

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
