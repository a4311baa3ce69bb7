/*
 * Returns the reports constraint layout from the screenshotator container by id; nothing is
 * cached, so each call searches the view tree again.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.layouts.TalrerelConstraintLayout

class ReportsLayoutFinder(private val reportsHolder: ScreenshotatorViewHolder) : () -> TalrerelConstraintLayout {
  override fun invoke(): TalrerelConstraintLayout =
      reportsHolder.containerView.findViewById(R.id.screenshotator_layout_reports)
}
