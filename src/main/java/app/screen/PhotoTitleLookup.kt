/*
 * Looks up the screenshot photo title text view inside the holder's container by resource id on
 * each call.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

class PhotoTitleLookup(
  private val holder: ScreenshotatorViewHolder
) : () -> TalrerelTextView {
  override fun invoke(): TalrerelTextView =
    holder.containerView.findViewById(R.id.screenshotator_photo_title)
}
