/*
 * Returns the view with the platform's android.R.id.empty id from the container.
 */
package app.screen

import android.view.View

class EmptyViewFinder(private val holder: TripleLazyViewHolder) : () -> View {
  override fun invoke(): View = holder.containerView.findViewById(android.R.id.empty)
}
