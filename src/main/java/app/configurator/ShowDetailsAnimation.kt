/*
 * Starts an alpha fade-in on the owner's grid, and is set as the end step of the grid's expand
 * animation.
 */
package app.configurator

import app.ui5.TransitionType
import app.ui5.ViewAnimations

internal class ShowDetailsAnimation(
    private val owner: SearchPanel
) : Function0<Unit> {
    override fun invoke() {
        ViewAnimations.createAnimation(
            target = owner.grid,
            animation = TransitionType.ALPHA_IN,
        ).start()
    }
}
