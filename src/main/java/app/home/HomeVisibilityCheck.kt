/*
 * Tries, in order, to collapse the navigation panels and then to hide the item popup. It clears
 * the point of information only when the popup was hidden, and it calls the fallback only when
 * neither step closed anything.
 */
package app.home

import app.ui5.ScrollMode
import app.ui2.HomePresenter
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment

internal class HomeVisibilityCheck(private val fragment: HomeFragment) :
  (HomeViewHolder, () -> Boolean) -> Boolean {
  override fun invoke(holder: HomeViewHolder, defaultValue: () -> Boolean): Boolean {
    var handled = holder.containerHolder.collapse(ScrollMode.ANIMATE)
    if (!handled) {
      handled = holder.pagerHolder.animateHide(ScrollMode.ANIMATE)
      if (handled) {
        HomeFragment.getController(fragment)!!.setPointOfInformation(fragment, null)
      }
    }
    return handled || defaultValue()
  }
}
