/*
 * A single shared callback that does nothing when invoked.
 */
package app.ui5

object NoOpAction : () -> Unit {

    @Override
    override fun invoke() = Unit

}
