/*
 * Looks up the screenshot photos constraint layout inside the holder's container by resource id
 * each time it is invoked.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.layouts.TalrerelConstraintLayout

class PhotosLayoutLookup(
  private val holder: ScreenshotatorViewHolder
) : () -> TalrerelConstraintLayout {
  override fun invoke(): TalrerelConstraintLayout =
    holder.containerView.findViewById(R.id.screenshotator_layout_photos)
}
