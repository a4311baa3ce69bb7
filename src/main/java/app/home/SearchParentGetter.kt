/*
 * Returns the primary button's parent as a View; the cast fails if the parent is not a View.
 */
package app.home

import android.view.View

internal class SearchParentGetter(private val holder: HomeNavigationHolder) : () -> View {
  override fun invoke(): View = holder.primaryButton.parent as View
}
