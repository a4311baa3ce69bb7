/*
 * Detaches a holder's image from the presenter's point-of-information updates. It does nothing
 * when the fragment has no controller, and the cast requires the controller to be a HomePresenter.
 */
package app.home

import app.ui2.HomePresenter
import com.talrerel.osmose.android.activities.fragments.home.SlideTrendFragment

internal class SlideTrendImageRemover(private val fragment: SlideTrendFragment) :
  (InteractiveImageHolder) -> Unit {
  override fun invoke(holder: InteractiveImageHolder) {
    if (fragment.controller_ != null) {
      (fragment.controller_!! as HomePresenter).removePointOfInformationChanged(holder.image)
    }
  }
}
