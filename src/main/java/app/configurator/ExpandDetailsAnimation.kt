/*
 * Builds and fills the panel's fields, then runs a height-expand animation on the grid and chains
 * a fade-in for when it ends.
 */
package app.configurator

import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.ui5.TransitionType
import app.ui5.ViewAnimations

internal class ExpandDetailsAnimation(
    private val owner: SearchPanel
) : Function0<Unit> {
    override fun invoke() {
        owner.apply {
            buildFields()
            fillFieldValues()
            // Fields are built and filled before this, so the wrap-content height covers them.
            grid.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            ViewAnimations.createAnimation(
                target = grid,
                animation = TransitionType.EXPAND_HEIGHT,
            ).apply {
                interpolator = FastOutSlowInInterpolator()
                // The fade-in starts only after the expand finishes.
                onEnd = ShowDetailsAnimation(owner = this@ExpandDetailsAnimation.owner)
                start()
            }
        }
    }
}
