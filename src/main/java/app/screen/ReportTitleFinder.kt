/*
 * Returns the report title text view, looked up by id under the screenshotator holder's container
 * view on each call.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

class ReportTitleFinder(private val reportsHolder: ScreenshotatorViewHolder) : () -> TalrerelTextView {
  override fun invoke(): TalrerelTextView = reportsHolder.containerView.findViewById(R.id.screenshotator_report_title)
}
