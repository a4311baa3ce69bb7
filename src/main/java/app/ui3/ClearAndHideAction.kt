package app.ui3

import android.view.View

/**
 * End callback of the background fade in dismiss. GONE also frees the container's layout space.
 */
internal class ClearAndHideAction(val showcase: Showcase) : Function0<Unit> {
  override fun invoke() {
    // Empty the help container and hide it
    showcase.container.removeAllViews()
    showcase.container.visibility = View.GONE
  }
}
