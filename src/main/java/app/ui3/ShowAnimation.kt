package app.ui3

import android.view.View
import android.view.animation.DecelerateInterpolator
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations

/**
 * Runs once the showcase root is laid out. It snaps the views to their hidden state, then animates
 * them in over 300 ms.
 */
internal class ShowAnimation(val showcase: Showcase) : Function0<Unit> {
  override fun invoke() {
    // Put the overlay and the content in their hidden state without animating
    val outOverlay = ViewAnimations.createAnimation(showcase.background, TransitionType.ALPHA_OUT)
    // INSTANT applies the hidden state at once, so the entrance animations start from it.
    outOverlay.setAnimType(ScrollMode.INSTANT)
    outOverlay.start()
    val outContent = ViewAnimations.createAnimation(
        showcase.contentWrapper ?: showcase.content, TransitionType.TO_THE_BOTTOM
    )
    // This must target the same view as the entrance animation below.
    outContent.setAnimType(ScrollMode.INSTANT)
    outContent.start()

    // Fade the overlay in and slide the showcase content in
    val inOverlay = ViewAnimations.createAnimation(showcase.background, TransitionType.ALPHA_IN)
    inOverlay.duration = 300L
    inOverlay.start()
    val inContent = ViewAnimations.createAnimation(
        showcase.contentWrapper ?: showcase.content, TransitionType.FROM_SIDE_VERTICAL
    )
    inContent.interpolator = DecelerateInterpolator()
    inContent.duration = 300L
    inContent.start()

    // The container was set to INVISIBLE before the showcase was added to it
    showcase.container.visibility = View.VISIBLE
  }
}
