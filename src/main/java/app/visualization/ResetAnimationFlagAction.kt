/*
 * Clears the shared animation flag, so a later AnimateAndShowAction call does nothing.
 */
package app.visualization

class ResetAnimationFlagAction(
    private val animationState: VisualizationState
) : () -> Unit {
    override fun invoke() {
        animationState.flag = false
    }
}
