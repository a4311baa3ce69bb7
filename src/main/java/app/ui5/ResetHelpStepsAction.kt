/*
 * Invoking this action calls start() on its ViewAnimator host.
 */
package app.ui5

class ResetHelpStepsAction(
    private val host: ViewAnimator
) : () -> Unit {
    override fun invoke() {
        host.start()
    }
}
