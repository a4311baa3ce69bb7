package app.ui5

import android.view.View

object ViewAnimations {
  /**
   * A fresh animator is returned on every call; nothing is cached.
   */
  @JvmStatic
  fun createAnimation(target: View, animation: TransitionType): ViewAnimator {
    return ViewAnimator(target, animation)
  }
}
