/*
 * Looks up the all-possibilities report view in the holder's container by resource id.
 */
package app.screen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class ReportPossibilitiesLookup(
  private val holder: ScreenshotatorViewHolder
) : () -> View {
  override fun invoke(): View =
    holder.containerView.findViewById(R.id.screenshotator_report_possibilities_all)
}
