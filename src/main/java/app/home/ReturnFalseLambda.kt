/*
 * A function that returns false, offered as one shared instance.
 */
package app.home

internal class ReturnFalseLambda : () -> Boolean {
    override fun invoke(): Boolean = false

    companion object {
        val instance = ReturnFalseLambda()
    }
}
