/*
 * Builds a ViewAnimator for a view and a transition type, where create only calls createAnimation
 * and animateView also starts the new animator at once.
 */
package app.ui5

import android.view.View

object ViewAnimations {
  @JvmStatic
  fun createAnimation(target: View, animation: TransitionType): ViewAnimator {
    return ViewAnimator(target, animation)
  }

  @JvmStatic
  fun create(target: View, animation: TransitionType): ViewAnimator = createAnimation(target, animation)

  /** Builds the animation and starts it at once. */
  @JvmStatic
  fun animateView(target: View, animation: TransitionType) {
    createAnimation(target, animation).start()
  }
}
