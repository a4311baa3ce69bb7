/*
 * Fades the recycler view in with an ALPHA_IN animation from ViewAnimations each time it is
 * invoked with a ConfiguratorMenu.
 */
package app.catalog.ui

import app.ui3.ConfiguratorMenu
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import androidx.recyclerview.widget.RecyclerView

class FadeInAnimator(
    private val recyclerView: RecyclerView,
) : (ConfiguratorMenu) -> Unit {
    override fun invoke(menu: ConfiguratorMenu) {
        val animator =
            ViewAnimations.createAnimation(
                recyclerView,
                TransitionType.ALPHA_IN,
            )
        // The delay is set before start, so the fade begins only after ANIM_START_DELAY.
        animator.delay = ANIM_START_DELAY
        animator.start()
    }

    private companion object {
        const val ANIM_START_DELAY = 100L
    }
}
