package app.home

import app.ui2.CatalogController
import com.talrerel.osmose.android.activities.fragments.home.SlideTrendFragment

/**
 * Unregisters the image from point-of-information changes; skipped when the controller is already
 * gone.
 */
private class SlideTrendImageRemover(private val fragment: SlideTrendFragment) :
  (InteractiveImageHolder) -> Unit {
  override fun invoke(holder: InteractiveImageHolder) {
    if (fragment.getController() != null) {
      (fragment.getController()!! as CatalogController).removePointOfInformationChanged(holder.image)
    }
  }
}
