package app.buttonlayout

/**
 * A stateless singleton callback whose invoke does nothing and returns Unit.
 */
object NoOpDefaultAction : () -> Unit {
    override fun invoke() = Unit
}
