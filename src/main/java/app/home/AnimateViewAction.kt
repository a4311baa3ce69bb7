/*
 * Hides the home view's pager holder using the animated scroll mode.
 */
package app.home

import app.ui5.ScrollMode

object AnimateViewAction : (HomeViewHolder) -> Unit {
    override fun invoke(withView: HomeViewHolder) {
        with(withView.pagerHolder) {
            animateHide(ScrollMode.ANIMATE)
        }
    }
}
