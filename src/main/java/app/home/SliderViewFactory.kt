/*
 * Creates a new home navigation holder wrapping the given view on each call.
 */
package app.home

import android.view.View

internal class SliderViewFactory(
    private val view: View,
) : () -> HomeNavigationHolder {
    override fun invoke(): HomeNavigationHolder = HomeNavigationHolder(view)
}
