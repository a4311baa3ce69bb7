/*
 * Shows the fragment's current furniture in the item popup with animation. When there is no
 * furniture, it clears the controller's point of information instead, which throws if the
 * controller is null.
 */
package app.home

import app.image.FurnitureItem
import app.ui2.HomePresenter
import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment

internal class HomeWithViewAction(private val fragment: HomeFragment) : (HomeViewHolder) -> Unit {
  override fun invoke(holder: HomeViewHolder) {
    val teddyBear = fragment.furniture
    if (teddyBear != null) {
      holder.pagerHolder.show(
          fragment,
          FurnitureItem(teddyBear),
          ScrollMode.ANIMATE
      )
    } else {
      HomeFragment.getController(fragment)!!.setPointOfInformation(fragment, null)
    }
  }
}
